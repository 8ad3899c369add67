package u1;

import com.android.volley.VolleyError;

import network.RawResponse;

/**
 * A failed request (VolleyError) under its R8 name; b is the server's response, null when none
 * arrived.
 */
public class r_2 extends VolleyError {
    public final RawResponse b;

    public r_2(VolleyError error) {
        super(error);
        this.b = error.networkResponse == null ? null : new RawResponse(error.networkResponse);
    }

    @Override
    public String toString() {
        return getCause().toString();
    }
}
