/*
 * Wraps a close action for the second send-message screen as a Kotlin no-argument function, so it
 * can be passed to a dialog as its button callback.
 */
package app.sms;

import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final SendMessage2Activity activity;

    public FinishActivityAction(SendMessage2Activity sendMessage2Activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = sendMessage2Activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SendMessage2Activity sendMessage2Activity = this.activity;
        // kind 0 finishes only this activity. Any other kind calls finishAffinity, which also
        // closes the activities below it that share its affinity.
        switch (this.kind) {
            case 0:
                sendMessage2Activity.finish();
                return unit;
            default:
                sendMessage2Activity.finishAffinity();
                return unit;
        }
    }
}
