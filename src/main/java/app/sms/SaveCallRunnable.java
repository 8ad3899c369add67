package d;

import com.android.volley.Response;
import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.VolleySingleton;
import app.sms.ResendClickListener;
import app.sms.SaveCallCallback;
import app.sms.SaveCallRequest;

import kotlin.jvm.internal.Ref;

/**
 * A delayed step (R8-merged Runnable); kind 6 follows SendMessage2Activity's SMS: it saves the call
 * for activity's number on the server and lets the action button resend message c.
 */
public final class q0_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public q0_2(Object activity, int kind, Object message) {
        this.a = activity;
        this.b = kind;
        this.c = message;
    }

    @Override
    public void run() {
        SendMessage2Activity activity = (SendMessage2Activity) a;
        String number = activity.phoneNumber;
        activity.getDialogHelper().showProgress("Saving " + number + " to server");
        Response.Listener<String> saved = response -> {
            activity.getDialogHelper().dismissDialog();
            try {
                JSONObject json = new JSONObject(response);
                activity.binding.messageText.setText(json.getString("d"));
                activity.binding.statusText.setText(number + (json.getBoolean("e") ? " not saved" : " saved successfully"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        };
        SaveCallCallback failed = new SaveCallCallback(activity, new Ref.ObjectRef(), activity, 0);
        VolleySingleton.getInstance(activity).addToRequestQueue(new SaveCallRequest(activity, number, saved, failed, 0));
        activity.binding.actionButton.setText(activity.getString(com.sanglisoftware.vishwaurja.R.string.resend_sms));
        activity.binding.actionButton.setOnClickListener(new ResendClickListener(activity, (String) c));
    }
}
