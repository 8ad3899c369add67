package network;

import com.android.volley.NetworkResponse;

/**
 * A server's answer as received (Volley's NetworkResponse); a is its status code.
 */
public final class RawResponse extends NetworkResponse {
    public final int a;

    public RawResponse(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
        this.a = response.statusCode;
    }
}
