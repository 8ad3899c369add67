/*
 * Checks number first, then sends directly and, if that throws, hands the text to an SMS app; a
 * failure of both ends in a toast, not an exception.
 */
package app.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Sends the SMS text message to number: as a multipart SMS, or through the SMS app when that fails;
 * an invalid number only gets a toast.
 */
public final class SmsSender {
    public final Object context;
    public final Object message;
    public final Object number;

    public SmsSender(Context context, String message, String number) {
        this.context = context;
        this.message = message;
        this.number = number;
    }

    public void send() {
        Context context = (Context) this.context;
        String message = (String) this.message;
        String number = (String) this.number;
        // matches() needs the whole string to fit the phone pattern; a null number throws from
        // matcher before any toast.
        if (!Patterns.PHONE.matcher(number).matches()) {
            Toast.makeText(context, "Invalid number " + number, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            SmsManager manager = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into parts sent together, so long
            // texts need no special case.
            manager.sendMultipartTextMessage(number, null, manager.divideMessage(message), null, null);
        } catch (Exception e) {
            // Any exception from the direct send, such as a missing SEND_SMS permission, falls
            // through to the SMS app with number and body filled in.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("smsto:"), "vnd.android-dir/mms-sms");
                intent.putExtra("address", number);
                intent.putExtra("sms_body", message);
                context.startActivity(intent);
            } catch (Exception e1) {
                Toast.makeText(context, "SMS faild\nReason: " + e1, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
