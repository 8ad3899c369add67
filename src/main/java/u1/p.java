package u1;

import network.ResponseListener;

/**
 * Volley's Response.Listener under its R8 name: c is onResponse.
 */
public interface p extends ResponseListener {
    void c(Object response);

    @Override
    default void onResponse(Object response) {
        c(response);
    }
}
