package v1;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Volley's StringRequest under its R8 name: the form fields that j() returns are posted, and the
 * answer is delivered as a String.
 */
public class h_2 extends u1.m_2 {
    public final u1.p listener;
    public final u1.o_2 errorListener;

    public h_2(String url, u1.p listener, u1.o_2 errorListener) {
        super(url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    // The form fields (getParams); none by default.
    public Map j() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return j();
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.c(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.a(new u1.r_2(error));
    }
}
