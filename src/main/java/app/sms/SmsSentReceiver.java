/*
 * Handles the sent-status broadcast for an outgoing SMS. On success it sets the activity's isSent
 * flag, which SmsDeliveryReceiver requires before it counts a delivery. It also schedules a
 * DeliveryCheckRunnable on the main looper, handing it the message and both receiver holders. On
 * failure it puts the status text in the title and dismisses the dialog. In every case it then
 * unregisters itself through the shared sentReceiver holder.
 */
package app.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsManager;

import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import kotlin.jvm.internal.Ref;

public final class SmsSentReceiver extends BroadcastReceiver {
    public final SendMessageActivity activity;
    public final SendMessageActivity context;
    public final Ref.ObjectRef sentReceiver;
    public final Ref.ObjectRef deliveredReceiver;
    public final String message;

    public SmsSentReceiver(SendMessageActivity activity, SendMessageActivity context, String message, Ref.ObjectRef sentReceiver, Ref.ObjectRef deliveredReceiver) {
        super();
        this.activity = activity;
        this.context = context;
        this.sentReceiver = sentReceiver;
        this.deliveredReceiver = deliveredReceiver;
        this.message = message;
    }

    @Override
    public final void onReceive(Context receiverContext, Intent intent) {
        int resultCode = getResultCode();
        String status;
        // Map the send result code to a status message
        switch (resultCode) {
            // Only this branch sets isSent and posts the 10,000 ms delayed check, so a failed send
            // never schedules one.
            case Activity.RESULT_OK:
                activity.isSent = true;
                new Handler(activity.getMainLooper()).postDelayed(new DeliveryCheckRunnable(activity, context, message, sentReceiver, deliveredReceiver), 10000L);
                status = "SMS sent successfully";
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                status = "RESULT_ERROR_GENERIC_FAILURE";
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                status = "RESULT_ERROR_RADIO_OFF";
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                status = "RESULT_ERROR_NULL_PDU";
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                status = "RESULT_ERROR_NO_SERVICE";
                break;
            default:
                status = "ELSE PART SMS not sent";
                break;
        }
        // Replaces any earlier status, then adds a newline so the delivery result appended later
        // reads e.g. "SMS sent successfully\nSMS delivered successfully".
        activity.status = status;
        activity.status = activity.status + "\n";

        // Reads the result code again; on failure the title shows the status with its trailing
        // newline, such as "RESULT_ERROR_RADIO_OFF\n".
        if (getResultCode() != Activity.RESULT_OK) {
            activity.binding.titleText.setText(activity.status);
            activity.dialogHelper.dismissDialog();
        }

        // This receiver unregisters itself after the first result. If sentReceiver.element is not
        // registered, the call throws IllegalArgumentException.
        context.unregisterReceiver((BroadcastReceiver) sentReceiver.element);
    }
}
