package network;

import com.android.volley.ParseError;

/**
 * An answer that could not be parsed (Volley's ParseError).
 */
public final class ResponseParseError extends RequestError {
    public ResponseParseError(Exception cause) {
        super(new ParseError(cause));
    }
}
