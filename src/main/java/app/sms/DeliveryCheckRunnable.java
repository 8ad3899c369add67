package app.sms;

import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import app.databinding.SendMessageBinding;
import app.permission.AlertDialogHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Delayed check after sending. If activity.isDelivered is still false when this runs, the screen
 * switches to a failure state and the action button offers a resend.
 */
public final class DeliveryCheckRunnable implements Runnable {
    public final SendMessageActivity activity;
    public final Ref.ObjectRef br1;
    public final SendMessageActivity mContext;
    public final Ref.ObjectRef br2;
    public final String message;

    public DeliveryCheckRunnable(SendMessageActivity sendMessageActivity, SendMessageActivity mContext, String message, Ref.ObjectRef br1, Ref.ObjectRef br2) {
        this.activity = sendMessageActivity;
        this.br1 = br1;
        this.mContext = mContext;
        this.br2 = br2;
        this.message = message;
    }

    @Override
    public final void run() {
        SendMessageActivity activity = this.activity;
        Ref.ObjectRef br1 = this.br1;
        SendMessageActivity mContext = this.mContext;
        Ref.ObjectRef br2 = this.br2;
        String msg = this.message;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(br1, "$br1");
        Intrinsics.checkNotNullParameter(mContext, "$mContext");
        Intrinsics.checkNotNullParameter(br2, "$br2");
        Intrinsics.checkNotNullParameter(msg, "$msg");
        // No delivery report arrived in time: offer to send the SMS again
        if (activity.isDelivered) {
            return;
        }
        // Reached only when no delivery was recorded, so a delivered SMS leaves the screen
        // unchanged.
        AlertDialogHelper alertDialogHelper = activity.dialogHelper;
        Intrinsics.checkNotNull(alertDialogHelper);
        alertDialogHelper.dismissDialog();
        SendMessageBinding binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        String notFoundText = activity.getString(R.string.sms_delivery_not_found);
        binding.messageText.setText(notFoundText);
        SendMessageBinding binding2 = activity.binding;
        Intrinsics.checkNotNull(binding2);
        String failedText = activity.getString(R.string.failed_send_sms);
        binding2.statusText.setText(failedText);
        SendMessageBinding binding3 = activity.binding;
        Intrinsics.checkNotNull(binding3);
        String resendText = activity.getString(R.string.resend_sms);
        binding3.actionButton.setText(resendText);
        SendMessageBinding binding4 = activity.binding;
        Intrinsics.checkNotNull(binding4);
        // The new listener gets the same message and both Ref.ObjectRef values, so a resend repeats this
        // send unchanged.
        binding4.actionButton.setOnClickListener(new SendClickListener(mContext, activity, msg, br1, br2));
    }
}
