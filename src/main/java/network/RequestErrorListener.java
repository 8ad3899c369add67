package network;

/**
 * Receives a request's failure (Volley's Response.ErrorListener).
 */
public interface RequestErrorListener {
    void onErrorResponse(RequestError error);
}
