/*
 * Serves SendMessageActivity in three roles. It is the listener and the error listener for the
 * message request, and the result callback for a permission request. A loaded message is
 * re-decoded, checked for its error flag and passed to the activity's sendSms. A load error is
 * shown in the screen. A network error replaces the current dialog with an error dialog that
 * offers to close the screen or retry. A denied permission result launches the READ_PHONE_STATE
 * request again.
 */
package app.sms;

import android.app.Dialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import java.nio.charset.Charset;

import org.json.JSONObject;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import app.databinding.SendMessageBinding;
import app.permission.AlertDialogHelper;
import app.permission.DialogClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class SendMessageCallback implements ActivityResultCallback, Response.Listener<String>, Response.ErrorListener {
    public final SendMessageActivity activity;

    public SendMessageCallback(SendMessageActivity sendMessageActivity) {
        this.activity = sendMessageActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        SendMessageActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String content = error.getMessage() + "\n" + error.getStackTrace();
        AlertDialogHelper alertDialogHelper = activity.dialogHelper;
        Intrinsics.checkNotNull(alertDialogHelper);
        // Both actions target the same activity: kind 0 finishes it, and kind 1 calls its retry
        // method.
        ActivityCloseAction closeAction = new ActivityCloseAction(activity, 0);
        ActivityCloseAction retryAction = new ActivityCloseAction(activity, 1);
        Intrinsics.checkNotNullParameter(content, "content");
        // The helper's current dialog, such as the progress dialog, is dismissed before the dialog
        // field is overwritten by the new error dialog.
        alertDialogHelper.dismissDialog();
        // Error dialog with "OK" to close and "Retry" to load again
        (alertDialogHelper.dialog = new SweetAlertDialog(alertDialogHelper.context, SweetAlertDialog.ERROR_TYPE)).setTitleText("Error");
        SweetAlertDialog contentDialog = alertDialogHelper.dialog;
        if (contentDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        contentDialog.setContentText(content);
        SweetAlertDialog confirmDialog = alertDialogHelper.dialog;
        if (confirmDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        confirmDialog.setConfirmText("OK");
        SweetAlertDialog listenerDialog = alertDialogHelper.dialog;
        if (listenerDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        // The OK button runs the close action, and the Retry cancel button runs the retry action.
        listenerDialog.setConfirmClickListener(new DialogClickListener(closeAction, 4));
        SweetAlertDialog cancelDialog = alertDialogHelper.dialog;
        if (cancelDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        cancelDialog.setCancelButton("Retry", new DialogClickListener(retryAction, 5));
        Dialog shownDialog = alertDialogHelper.dialog;
        if (shownDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        shownDialog.show();
    }

    @Override
    public final void onActivityResult(Object obj) {
        Boolean granted = (Boolean) obj;
        SendMessageActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNull(granted);
        // Only a denial does anything: the permission is requested again through the activity's
        // launcher, so the prompt returns after each refusal.
        if (granted) {
            return;
        }
        ActivityResultLauncher permissionLauncher = activity.permissionLauncher;
        Intrinsics.checkNotNull(permissionLauncher);
        permissionLauncher.launch("android.permission.READ_PHONE_STATE");
    }

    @Override
    public final void onResponse(String response) {
        try {
            SendMessageActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNull(response);
            // The reply is turned back into ISO-8859-1 bytes and decoded again as UTF-8, which
            // repairs UTF-8 text that was read as Latin-1. For example, the two characters "Ã©"
            // become "é" again.
            byte[] bytes = response.getBytes(Charsets.ISO_8859_1);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            Charset charset = Charsets.UTF_8;
            JSONObject jsonObject = new JSONObject(new String(bytes, charset));
            String data = jsonObject.getString("d");
            boolean isError = jsonObject.getBoolean("e");
            // When the error flag is set, the server text fills both the dialog and the message
            // view, and no SMS is sent.
            if (isError) {
                AlertDialogHelper alertDialogHelper = activity.dialogHelper;
                Intrinsics.checkNotNull(alertDialogHelper);
                Intrinsics.checkNotNull(data);
                alertDialogHelper.showError(data, "Message load failed");
                SendMessageBinding binding = activity.binding;
                Intrinsics.checkNotNull(binding);
                binding.messageText.setText(data);
                SendMessageBinding binding2 = activity.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.statusText.setText("Message load failed");
                return;
            }
            if (isError) {
                return;
            }
            AlertDialogHelper alertDialogHelper2 = activity.dialogHelper;
            Intrinsics.checkNotNull(alertDialogHelper2);
            // The progress dialog closes before sendSms takes over, with d as the SMS text.
            alertDialogHelper2.dismissDialog();
            Intrinsics.checkNotNull(data);
            activity.sendSms(data);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
