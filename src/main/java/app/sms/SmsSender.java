package d;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Sends the SMS text d to the number e (R8-merged class): as a multipart SMS, or through the SMS
 * app when that fails; an invalid number only gets a toast. c is the context.
 */
public final class d_2 {
    public final Object c;
    public final Object d;
    public final Object e;

    public d_2(Context context, String message, String number) {
        this.c = context;
        this.d = message;
        this.e = number;
    }

    public void p() {
        Context context = (Context) c;
        String message = (String) d;
        String number = (String) e;
        if (!Patterns.PHONE.matcher(number).matches()) {
            Toast.makeText(context, "Invalid number " + number, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            SmsManager manager = SmsManager.getDefault();
            manager.sendMultipartTextMessage(number, null, manager.divideMessage(message), null, null);
        } catch (Exception e) {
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
