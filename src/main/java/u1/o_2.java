package u1;

import network.RequestError;
import network.RequestErrorListener;

/**
 * Volley's Response.ErrorListener under its R8 name: a is onErrorResponse.
 */
public interface o_2 extends RequestErrorListener {
    void a(r_2 error);

    @Override
    default void onErrorResponse(RequestError error) {
        a(error);
    }
}
