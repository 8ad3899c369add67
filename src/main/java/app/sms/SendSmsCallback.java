/*
 * Handles the reply to the message request on the second send-message screen and sends the
 * returned text as an SMS to the activity's phone number. A network error shows a dialog whose OK
 * button closes the screen. An error flag in the reply shows d in an error dialog. Otherwise it
 * shows a "Sending SMS" progress dialog and stores a new SmsSender on the activity. It tries
 * SmsManager first and falls back to the SMS app. Three seconds later it posts a SaveCallRunnable
 * carrying the message.
 */
package app.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Patterns;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class SendSmsCallback implements Response.Listener<String>, Response.ErrorListener {
    public final SendMessage2Activity activity;

    public SendSmsCallback(SendMessage2Activity sendMessage2Activity) {
        this.activity = sendMessage2Activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        SendMessage2Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getDialogHelper().showConfirm("Error", error.toString(), "OK", new FinishActivityAction(activity, 0));
    }

    @Override
    public final void onResponse(String response) {
        try {
            SendMessage2Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNull(response);
            // Uses the same Latin-1-to-UTF-8 round trip as the other message callback to recover
            // non-ASCII text that was decoded with the wrong charset.
            byte[] bytes = response.getBytes(Charsets.ISO_8859_1);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            Charset charset = Charsets.UTF_8;
            JSONObject jsonObject = new JSONObject(new String(bytes, charset));
            String data = jsonObject.getString("d");
            boolean isError = jsonObject.getBoolean("e");
            if (isError) {
                Intrinsics.checkNotNull(data);
                activity.getDialogHelper().showError(data, "Message load failed");
                return;
            }
            if (isError) {
                return;
            }
            activity.getDialogHelper().dismissDialog();
            Intrinsics.checkNotNull(data);
            activity.getDialogHelper().showProgress("Sending SMS");
            String number = activity.phoneNumber;
            SmsSender sender = new SmsSender(activity, data, number);
            activity.smsSender = sender;
            Object message = sender.message;
            // Both successful paths break out of this labeled block and skip the toast.
            // toast.show() runs only for an invalid number, or when direct sending and the SMS app
            // both fail.
            send:
            {
                Toast toast;
                // Patterns.PHONE accepts digits mixed with spaces, dashes, dots, parentheses and a
                // leading plus, so a number like +91 98765 43210 passes.
                if (Patterns.PHONE.matcher((String) sender.number).matches()) {
                    try {
                        SmsManager manager = SmsManager.getDefault();
                        // divideMessage splits text longer than one SMS into parts, which are then
                        // sent as one multipart message. The null intents mean no sent or delivery
                        // report is requested.
                        ArrayList<String> parts = manager.divideMessage((String) message);
                        manager.sendMultipartTextMessage((String) sender.number, null, parts, null, null);
                        break send;
                    } catch (Exception e) {
                        // Direct sending failed, hand the message to the SMS app instead
                        try {
                            // The smsto: intent opens an SMS app with the address and body already
                            // filled in, and the user still has to press send.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(Uri.parse("smsto:"), "vnd.android-dir/mms-sms");
                            intent.putExtra("address", (String) sender.number);
                            intent.putExtra("sms_body", (String) message);
                            ((Context) sender.context).startActivity(intent);
                            break send;
                        } catch (Exception e1) {
                            toast = Toast.makeText((Context) sender.context, "SMS faild\nReason: " + e1, Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    toast = Toast.makeText((Context) sender.context, "Invalid number " + (String) sender.number, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
            // The handler uses the main looper, so the runnable runs on the UI thread 3000 ms
            // later, whether or not the SMS was sent.
            Handler handler = new Handler(activity.getMainLooper());
            handler.postDelayed(new SaveCallRunnable(activity, 6, data), 3000L);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
