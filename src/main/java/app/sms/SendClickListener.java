/*
 * Starts a new SMS send when a view is clicked. It first drops the sent and delivery broadcast
 * receivers held in shared Ref.ObjectRef holders, then asks the owner activity to send the
 * message. The holders are read at click time, not at construction, so receivers stored in them
 * after this listener was built are still found.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import kotlin.jvm.internal.Ref;

public final class SendClickListener implements View.OnClickListener {
    /**
     * Shared mutable holders whose element may be null when no receiver has been stored, which is
     * checked before unregistering.
     */
    public final Ref.ObjectRef firstReceiver;
    public final SendMessageActivity activity;
    public final Ref.ObjectRef secondReceiver;
    public final SendMessageActivity owner;
    public final String message;

    public SendClickListener(SendMessageActivity activity, SendMessageActivity owner, String message, Ref.ObjectRef firstReceiver, Ref.ObjectRef secondReceiver) {
        this.firstReceiver = firstReceiver;
        this.activity = activity;
        this.secondReceiver = secondReceiver;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Receivers are unregistered through activity, while the send below goes through owner.
        Context context = activity;
        Object first = firstReceiver.element;
        // A receiver that already unregistered itself in its onReceive makes unregisterReceiver
        // throw IllegalArgumentException, which is ignored; a still registered one is removed.
        if (first != null) {
            try {
                context.unregisterReceiver((BroadcastReceiver) firstReceiver.element);
            } catch (IllegalArgumentException notRegistered) {
            }
        }
        Object second = secondReceiver.element;
        if (second != null) {
            try {
                context.unregisterReceiver((BroadcastReceiver) secondReceiver.element);
            } catch (IllegalArgumentException notRegistered) {
            }
        }
        // Runs only after both unregister attempts, so receivers from an earlier attempt are no
        // longer registered when this send starts.
        owner.sendSms(message);
    }
}
