/*
 * Runs after SendMessage2Activity's SMS: it shows a progress dialog, queues a save request for the
 * activity's phone number on the shared Volley queue, and at once turns the action button into a
 * resend of message. The server's reply later closes the dialog and fills the message and status
 * texts.
 */
package app.sms;

import com.android.volley.Response;
import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.VolleySingleton;

import kotlin.jvm.internal.Ref;

/**
 * The step that follows SendMessage2Activity's SMS (kind 6): it saves the call for activity's
 * number on the server and lets the action button resend message.
 */
public final class SaveCallRunnable implements Runnable {
    public final Object activity;
    public final int kind;
    public final Object message;

    public SaveCallRunnable(Object activity, int kind, Object message) {
        this.activity = activity;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public void run() {
        // activity and message are held as Object and cast at run time, so a wrong type fails
        // here, not when built.
        SendMessage2Activity activity = (SendMessage2Activity) this.activity;
        String number = activity.phoneNumber;
        activity.getDialogHelper().showProgress("Saving " + number + " to server");
        Response.Listener<String> saved = response -> {
            activity.getDialogHelper().dismissDialog();
            try {
                JSONObject json = new JSONObject(response);
                activity.binding.messageText.setText(json.getString("d"));
                // A true e reports the number as not saved; d's text replaces the message view.
                activity.binding.statusText.setText(number + (json.getBoolean("e") ? " not saved" : " saved successfully"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        };
        SaveCallCallback failed = new SaveCallCallback(activity, new Ref.ObjectRef(), activity, 0);
        VolleySingleton.getInstance(activity).addToRequestQueue(new SaveCallRequest(activity, number, saved, failed, 0));
        // The button changes before the reply arrives, so a resend is possible while the save is
        // in flight.
        activity.binding.actionButton.setText(activity.getString(com.sanglisoftware.vishwaurja.R.string.resend_sms));
        activity.binding.actionButton.setOnClickListener(new ResendClickListener(activity, (String) message));
    }
}
