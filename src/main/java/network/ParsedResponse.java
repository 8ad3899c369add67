package network;

import com.android.volley.Response;

/**
 * A parsed answer or its parse error (Volley's Response).
 */
public final class ParsedResponse {
    public final Response<Object> response;

    public ParsedResponse(RawResponse result, ParsedResult cacheEntry) {
        this.response = Response.success(result, cacheEntry.entry);
    }

    public ParsedResponse(ResponseParseError error) {
        this.response = Response.error(error);
    }
}
