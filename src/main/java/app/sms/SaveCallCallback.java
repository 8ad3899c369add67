/*
 * Handles the result of saving a phone number to the server, on either send-message screen. On a
 * network error it closes the dialog, stores the error in the shared ref and shows it as a toast.
 * It also writes the error details and a failed status into the screen's message and status views.
 * On a reply it parses e and d. Success shows a success dialog, sends the SMS through SmsSender
 * and turns the action button into an exit button. Failure shows a warning. On both paths d and a
 * status line end up in the screen's views.
 */
package app.sms;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;
import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import java.io.Serializable;

import org.json.JSONObject;

import app.databinding.SendMessageBinding;
import app.permission.AlertDialogHelper;
import app.permission.CallPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Handlers for the saveCall request. In onErrorResponse, kind 0 expects a SendMessage2Activity
 * host and any other kind a SendMessageActivity; text and context hold a Ref.ObjectRef and a
 * Context. onResponse always casts to SendMessageActivity and reads text and context as number and
 * message strings.
 */
public final class SaveCallCallback implements Response.ErrorListener, Response.Listener<String> {
    public final int kind;
    public final AppCompatActivity activity;
    public final Serializable text;
    public final Object context;

    public SaveCallCallback(AppCompatActivity host, Serializable text, Object context, int kind) {
        this.kind = kind;
        this.activity = host;
        this.text = text;
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int kind = this.kind;
        Object contextValue = this.context;
        Serializable textValue = this.text;
        AppCompatActivity host = this.activity;
        // The two branches do the same work. They differ only in how they reach the dialog helper
        // and preferences: SendMessage2Activity exposes getters, while SendMessageActivity exposes
        // plain fields.
        switch (kind) {
            case 0:
                SendMessage2Activity activity = (SendMessage2Activity) host;
                Ref.ObjectRef txt = (Ref.ObjectRef) textValue;
                Context context = (Context) contextValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(txt, "$txt");
                Intrinsics.checkNotNullParameter(context, "$context");
                activity.getDialogHelper().dismissDialog();
                String networkError = "Network Error " + error;
                // The same message is kept in txt.element and shown as a toast.
                txt.element = networkError;
                Toast.makeText(context, networkError, Toast.LENGTH_SHORT).show();
                // The details are three lines: the error's toString, its message, and the HTTP
                // status code. A null message prints as the word null. For a server reply with
                // status 500, the third line reads 500.
                String details = error + "\n" + error.getMessage() + "\n" + error.networkResponse.statusCode;
                SendMessageBinding binding = activity.binding;
                Intrinsics.checkNotNull(binding);
                binding.messageText.setText(details);
                // method is shown one-based, so a stored method of 0 reads "SMS not sent by Method
                // 1".
                String status = "SMS not sent by Method " + (activity.getPreferences().method + 1);
                SendMessageBinding binding2 = activity.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.statusText.setText(status);
                return;
            default:
                SendMessageActivity sendActivity = (SendMessageActivity) host;
                Ref.ObjectRef txt2 = (Ref.ObjectRef) textValue;
                Context context2 = (Context) contextValue;
                Intrinsics.checkNotNullParameter(sendActivity, "this$0");
                Intrinsics.checkNotNullParameter(txt2, "$txt");
                Intrinsics.checkNotNullParameter(context2, "$context");
                AlertDialogHelper alertDialogHelper = sendActivity.dialogHelper;
                Intrinsics.checkNotNull(alertDialogHelper);
                alertDialogHelper.dismissDialog();
                String networkError2 = "Network Error " + error;
                txt2.element = networkError2;
                Toast.makeText(context2, networkError2, Toast.LENGTH_SHORT).show();
                String details2 = error + "\n" + error.getMessage() + "\n" + error.networkResponse.statusCode;
                SendMessageBinding binding3 = sendActivity.binding;
                Intrinsics.checkNotNull(binding3);
                binding3.messageText.setText(details2);
                CallPreferences preferences = sendActivity.callPreferences;
                Intrinsics.checkNotNull(preferences);
                String status2 = "SMS not sent by Method " + (preferences.method + 1);
                SendMessageBinding binding4 = sendActivity.binding;
                Intrinsics.checkNotNull(binding4);
                binding4.statusText.setText(status2);
                return;
        }
    }

    @Override
    public final void onResponse(String response) {
        try {
            SendMessageActivity activity = (SendMessageActivity) this.activity;
            String number = (String) this.text;
            // On this path text holds the phone number and context holds the SMS text, a different
            // use of the same fields than on the error path.
            String msg = (String) this.context;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(number, "$number");
            Intrinsics.checkNotNullParameter(msg, "$msg");
            AlertDialogHelper alertDialogHelper = activity.dialogHelper;
            Intrinsics.checkNotNull(alertDialogHelper);
            // The progress dialog is closed before parsing, so it is already gone if the reply
            // turns out not to be valid JSON.
            alertDialogHelper.dismissDialog();
            JSONObject jsonObject = new JSONObject(response);
            String data = jsonObject.getString("d");
            boolean isError = jsonObject.getBoolean("e");
            // For number 9876543210, success gives "9876543210 saved successfully" and then "SMS
            // sent successfully" on a second line. Failure gives "9876543210 not saved" and then
            // "Not saved".
            String status = "";
            if (isError) {
                AlertDialogHelper alertDialogHelper2 = activity.dialogHelper;
                Intrinsics.checkNotNull(alertDialogHelper2);
                Intrinsics.checkNotNull(data);
                alertDialogHelper2.showWarning(data, "Phone Number not saved");
                status = number + " not saved" + "\nNot saved";
            } else if (!isError) {
                String savedText = number + " saved successfully";
                status = savedText + "\nSMS sent successfully";
                AlertDialogHelper alertDialogHelper3 = activity.dialogHelper;
                Intrinsics.checkNotNull(alertDialogHelper3);
                Intrinsics.checkNotNull(data);
                alertDialogHelper3.showSuccess(data, savedText);
                // The SMS is sent only after the server confirms the number was saved. A failed
                // save sends nothing.
                new SmsSender(activity, msg, number).send();
                SendMessageBinding binding = activity.binding;
                Intrinsics.checkNotNull(binding);
                String exitText = activity.getString(R.string.exit);
                binding.actionButton.setText(exitText);
                SendMessageBinding binding2 = activity.binding;
                Intrinsics.checkNotNull(binding2);
                // After a successful send, the action button exits the screen instead of repeating
                // the send.
                ExitClickListener exitListener = new ExitClickListener(6, activity);
                binding2.actionButton.setOnClickListener(exitListener);
            }
            SendMessageBinding binding3 = activity.binding;
            Intrinsics.checkNotNull(binding3);
            // d is shown on both paths, so the server's text stays visible in the screen behind
            // the dialog.
            binding3.messageText.setText(data);
            SendMessageBinding binding4 = activity.binding;
            Intrinsics.checkNotNull(binding4);
            binding4.statusText.setText(status);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
