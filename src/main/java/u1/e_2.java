package u1;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's DefaultRetryPolicy under its R8 name, with its arguments in R8's order.
 */
public final class e_2 extends DefaultRetryPolicy {
    public e_2(float backoffMultiplier, int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
