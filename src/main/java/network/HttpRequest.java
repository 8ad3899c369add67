package network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A request to the app's server (Volley's Request), sent as POST with the subclass's body, whose
 * answer and failure reach the subclass under these names.
 */
public abstract class HttpRequest extends u1.m_2 {
    public final RequestErrorListener listener;

    public HttpRequest(String url, RequestErrorListener listener) {
        super(url);
        this.listener = listener;
    }

    public abstract ParsedResponse parseNetworkResponse(RawResponse response);

    public void deliverError(RequestError error) {
        listener.onErrorResponse(error);
    }

    @Override
    protected final Response<Object> parseNetworkResponse(NetworkResponse response) {
        return parseNetworkResponse(new RawResponse(response)).response;
    }

    @Override
    public final void deliverError(VolleyError error) {
        deliverError(error instanceof RequestError ? (RequestError) error : new RequestError(error));
    }
}
