/*
 * Handles the delivery report for a sent SMS and appends its outcome to the activity's status
 * text. A delivery counts only when the report is OK and SmsSentReceiver has already set isSent.
 * In that case it sets isDelivered and, at most once per 5 seconds by the last call time in
 * callPreferences, queues a Volley request that saves the mobile number to the server. Afterwards
 * it unregisters itself through the shared deliveredReceiver holder, dismisses the dialog and
 * picks the title and subtitle from isDelivered.
 */
package app.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.network.VolleySingleton;

import kotlin.jvm.internal.Ref;

public final class SmsDeliveryReceiver extends BroadcastReceiver {
    public final SendMessageActivity activity;
    public final SendMessageActivity context;
    public final String message;
    public final Ref.ObjectRef deliveredReceiver;

    public SmsDeliveryReceiver(SendMessageActivity activity, SendMessageActivity context, String message, Ref.ObjectRef deliveredReceiver) {
        super();
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.deliveredReceiver = deliveredReceiver;
    }

    @Override
    public final void onReceive(Context receiverContext, Intent intent) {
        StringBuilder builder = new StringBuilder();
        // Starts from the text SmsSentReceiver left, such as "SMS sent successfully\n", so the
        // delivery result lands on the next line.
        StringBuilder statusBuilder = builder.append(activity.status);
        int resultCode = getResultCode();
        Context context = this.context;
        String result;
        if (resultCode != Activity.RESULT_OK) {
            // Neither branch touches isDelivered, so the not-sent texts are shown below unless an
            // earlier report already set it.
            result = resultCode != Activity.RESULT_CANCELED ? "ELSE PART SMS not delivered" : "RESULT_CANCELED";
        } else if (activity.isSent) {
            activity.isDelivered = true;
            String mobileNo = activity.mobileNo;
            long current = new Date().getTime();
            // toSeconds truncates: 5,900 ms gives 5 and skips the save, while 6,000 ms gives 6 and
            // saves.
            long elapsed = current - activity.callPreferences.lastCallTime;
            // Save to the server only if more than 5 seconds passed since the last save
            if (TimeUnit.MILLISECONDS.toSeconds(elapsed) > 5L) {
                // The timestamp is stored before the request is queued, so a report within the
                // next 5 seconds is skipped even if this save fails.
                activity.callPreferences.setLastCallTime(new Date().getTime());
                // Wrapped in a Ref and passed, together with the context, to the error callback.
                Ref.ObjectRef progressText = new Ref.ObjectRef();
                progressText.element = "Saving " + mobileNo + " to server";
                activity.dialogHelper.showProgress((String) progressText.element);
                SaveCallCallback listener = new SaveCallCallback(activity, mobileNo, message, 1);
                SaveCallCallback errorListener = new SaveCallCallback(activity, progressText, context, 2);
                StringRequest callSaveRequest = new SaveCallRequest(activity, mobileNo, listener, errorListener, 1);
                // Volley policy: 60,000 ms initial timeout, up to 2 retries, and a backoff
                // multiplier of 20000 applied to the timeout on each retry.
                callSaveRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 2, 20000.0F));
                VolleySingleton.getInstance(context).addToRequestQueue(callSaveRequest);
            }
            result = "SMS delivered successfully";
        } else {
            result = "SMS not sent from sms delivery";
        }
        activity.status = statusBuilder.append(result).toString();

        // Runs for every result code; if the holder does not contain a registered receiver,
        // Android throws IllegalArgumentException here.
        context.unregisterReceiver((BroadcastReceiver) deliveredReceiver.element);

        activity.dialogHelper.dismissDialog();

        // isDelivered also drives the subtitle choice below.
        int text = activity.isDelivered ? R.string.sms_sent_title : R.string.sms_not_sent_title;

        activity.binding.titleText.setText(activity.getString(text));

        int subtitle = activity.isDelivered ? R.string.sms_sent_subtitle : R.string.sms_not_sent_subtitle;

        activity.binding.subtitleText.setText(activity.getString(subtitle));
    }
}
