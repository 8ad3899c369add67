/*
 * Builds Volley POST requests for two endpoints: logging in and fetching the message to send. The
 * constructor used sets kind and the URL. getParams then builds the form fields from the host
 * activity's current fields. Values are read when Volley builds the request body, not when the
 * request is constructed, so later changes to the activity's fields are picked up.
 */
package app.sms;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sanglisoftware.vishwaurja.activities.LoginActivity;
import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import java.util.HashMap;
import java.util.Map;

import app.permission.CallPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * One request class for two endpoints. kind picks the form fields getParams() returns: 0 is set by
 * the LoginActivity constructor, 1 by the SendMessageActivity one.
 */
public final class LoginOrMessageRequest extends StringRequest {
    public final int kind;
    public final AppCompatActivity activity;

    public LoginOrMessageRequest(LoginActivity loginActivity, LoginCallback listener, LoginCallback errorListener) {
        super(Request.Method.POST, "https://app.example/api/auth.asmx/login", listener, errorListener);
        this.kind = 0;
        this.activity = loginActivity;
    }

    @Override
    public final Map getParams() {
        AppCompatActivity host = this.activity;
        // A host field that is still unset throws the uninitialized-property exception here, while
        // Volley is building the body.
        switch (this.kind) {
            case 0:
                HashMap params = new HashMap();
                LoginActivity loginActivity = (LoginActivity) host;
                String username = loginActivity.username;
                if (username == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("username");
                    throw null;
                }
                // The username typed on the login screen is sent under the key mobile. The
                // password is sent under passwd.
                params.put("mobile", username);
                String password = loginActivity.password;
                if (password == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwd");
                    throw null;
                }
                params.put("passwd", password);
                return params;
            default:
                HashMap messageParams = new HashMap();
                // The message request sends only the member id. A null callPreferences fails the
                // not-null check.
                CallPreferences callPreferences = ((SendMessageActivity) host).callPreferences;
                Intrinsics.checkNotNull(callPreferences);
                messageParams.put("mid", callPreferences.memberId);
                return messageParams;
        }
    }

    public LoginOrMessageRequest(SendMessageActivity sendMessageActivity, SendMessageCallback listener, SendMessageCallback errorListener) {
        super(Request.Method.POST, "https://app.example/api/home.asmx/message", listener, errorListener);
        this.kind = 1;
        this.activity = sendMessageActivity;
    }
}
