package u1;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;

/**
 * A request to the app's server (Volley's Request) under its R8 name. It goes out as POST; l is its
 * retry policy.
 */
public abstract class m_2 extends Request<Object> {
    public RetryPolicy l;

    public m_2(String url) {
        super(Method.POST, url, null);
        this.l = super.getRetryPolicy();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return l;
    }
}
