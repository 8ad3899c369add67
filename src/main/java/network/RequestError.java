package network;

import com.android.volley.VolleyError;

/**
 * A failed request (VolleyError).
 */
public class RequestError extends u1.r_2 {
    public RequestError(VolleyError error) {
        super(error);
    }
}
