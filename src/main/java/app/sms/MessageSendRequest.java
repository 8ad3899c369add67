/*
 * POSTs to the message endpoint without adding form fields of its own. The reply and any error go
 * to a SendSmsCallback.
 */
package app.sms;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class MessageSendRequest extends StringRequest {
    public MessageSendRequest(SendSmsCallback listener, SendSmsCallback errorListener) {
        super(Request.Method.POST, "https://app.example/api/home.asmx/message", listener, errorListener);
    }
}
