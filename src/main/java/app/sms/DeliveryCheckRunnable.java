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
    public final Ref.ObjectRef sentReceiver;
    public final SendMessageActivity mContext;
    public final Ref.ObjectRef deliveredReceiver;
    public final String message;

    public DeliveryCheckRunnable(SendMessageActivity sendMessageActivity, SendMessageActivity mContext, String message, Ref.ObjectRef sentReceiver, Ref.ObjectRef deliveredReceiver) {
        this.activity = sendMessageActivity;
        this.sentReceiver = sentReceiver;
        this.mContext = mContext;
        this.deliveredReceiver = deliveredReceiver;
        this.message = message;
    }

    @Override
    public final void run() {
        SendMessageActivity activity = this.activity;
        Ref.ObjectRef sentReceiver = this.sentReceiver;
        SendMessageActivity mContext = this.mContext;
        Ref.ObjectRef deliveredReceiver = this.deliveredReceiver;
        String msg = this.message;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(sentReceiver, "$br1");
        Intrinsics.checkNotNullParameter(mContext, "$mContext");
        Intrinsics.checkNotNullParameter(deliveredReceiver, "$br2");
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
        // The new listener gets the same message and both receiver refs, so a resend repeats this send
        // unchanged.
        binding4.actionButton.setOnClickListener(new SendClickListener(mContext, activity, msg, sentReceiver, deliveredReceiver));
    }
}
