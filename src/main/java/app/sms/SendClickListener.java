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
        // A receiver is unregistered only when its b field is set and it reports an ordered
        // broadcast, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (first != null && ((BroadcastReceiver) first).isOrderedBroadcast()) {
            context.unregisterReceiver((BroadcastReceiver) firstReceiver.b);
        }
        Object second = secondReceiver.b;
        if (second != null && ((BroadcastReceiver) second).isOrderedBroadcast()) {
            context.unregisterReceiver((BroadcastReceiver) secondReceiver.b);
        }
        owner.sendSms(message);
    }
}
