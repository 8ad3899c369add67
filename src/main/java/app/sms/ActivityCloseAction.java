/*
 * Wraps one action on the send-message screen as a Kotlin no-argument function, so a dialog button
 * can run it as a callback. The action is chosen by kind when the object is built. invoke runs it
 * and returns Unit.
 */
package app.sms;

import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityCloseAction extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final SendMessageActivity activity;

    public ActivityCloseAction(SendMessageActivity sendMessageActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = sendMessageActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        runAction();
        return unit;
    }

    public final void runAction() {
        SendMessageActivity sendMessageActivity = this.activity;
        // kind 0 closes only this screen. kind 2 uses finishAffinity, which also closes the
        // activities below it that share its affinity. kind 1 and any other value call retry.
        switch (this.kind) {
            case 0:
                sendMessageActivity.finish();
                return;
            case 1:
                sendMessageActivity.retry();
                return;
            case 2:
                sendMessageActivity.finishAffinity();
                return;
            default:
                sendMessageActivity.retry();
                return;
        }
    }
}
