package network;

/**
 * Receives a request's answer (Volley's Response.Listener).
 */
public interface ResponseListener {
    void onResponse(Object response);
}
