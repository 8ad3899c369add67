/*
 * POSTs a phone number to the saveCall endpoint together with the logged-in member's id, for
 * either send-message screen. kind picks how the member id is read. kind 0 casts the host to
 * SendMessage2Activity and uses its preferences getter. Any other value casts it to
 * SendMessageActivity and reads its callPreferences field. Replies go to the given listener and
 * errors to the SaveCallCallback.
 */
package app.sms;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;
import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import java.util.HashMap;
import java.util.Map;

import app.permission.CallPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SaveCallRequest extends StringRequest {
    public final int kind;
    public final AppCompatActivity activity;
    public final String mobile;

    public SaveCallRequest(AppCompatActivity host, String mobile, Response.Listener<String> listener, SaveCallCallback saveCallCallback, int kind) {
        super(Request.Method.POST, "https://app.example/api/home.asmx/saveCall", listener, saveCallCallback);
        this.kind = kind;
        this.activity = host;
        this.mobile = mobile;
    }

    @Override
    public final Map getParams() {
        String mobile = this.mobile;
        AppCompatActivity host = this.activity;
        // The host must match kind, or the cast throws ClassCastException when Volley builds the
        // body. The mobile value is sent exactly as passed to the constructor.
        switch (this.kind) {
            case 0:
                HashMap params = new HashMap();
                params.put("mid", ((SendMessage2Activity) host).getPreferences().memberId);
                params.put("mobile", mobile);
                return params;
            default:
                HashMap callParams = new HashMap();
                CallPreferences callPreferences = ((SendMessageActivity) host).callPreferences;
                Intrinsics.checkNotNull(callPreferences);
                callParams.put("mid", callPreferences.memberId);
                callParams.put("mobile", mobile);
                return callParams;
        }
    }
}
