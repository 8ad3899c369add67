package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import b5.k_2;

import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

/**
 * Click handler that unregisters both pending receivers and then sends the message again through
 * owner.
 */
public final class SendClickListener implements View.OnClickListener {
    public final k_2 firstReceiver;
    public final SendMessageActivity activity;
    public final k_2 secondReceiver;
    public final SendMessageActivity owner;
    public final String message;

    public SendClickListener(SendMessageActivity activity, SendMessageActivity owner, String message, k_2 firstReceiver, k_2 secondReceiver) {
        this.firstReceiver = firstReceiver;
        this.activity = activity;
        this.secondReceiver = secondReceiver;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;
        Object first = firstReceiver.b;
        // A receiver that already unregistered itself in its onReceive makes unregisterReceiver
        // throw IllegalArgumentException, which is ignored; a still registered one is removed.
        if (first != null) {
            try {
                context.unregisterReceiver((BroadcastReceiver) firstReceiver.b);
            } catch (IllegalArgumentException notRegistered) {
            }
        }
        Object second = secondReceiver.b;
        if (second != null) {
            try {
                context.unregisterReceiver((BroadcastReceiver) secondReceiver.b);
            } catch (IllegalArgumentException notRegistered) {
            }
        }
        owner.sendSms(message);
    }
}
