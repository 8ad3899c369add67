package network;

import com.android.volley.Cache;

/**
 * The cache entry of an answer (Volley's Cache.Entry).
 */
public final class ParsedResult {
    public final Cache.Entry entry;

    public ParsedResult(Cache.Entry entry) {
        this.entry = entry;
    }
}
