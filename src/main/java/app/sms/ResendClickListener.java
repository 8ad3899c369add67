/*
 * Click handler that sends a message again from the second send-message screen by passing it to
 * that activity's resend method. The text is fixed when the listener is built, so every click
 * resends the same message.
 */
package app.sms;

import android.view.View;

import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ResendClickListener implements View.OnClickListener {
    public final SendMessage2Activity activity;
    public final String message;

    public ResendClickListener(SendMessage2Activity sendMessage2Activity, String message) {
        this.activity = sendMessage2Activity;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        SendMessage2Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String message = this.message;
        Intrinsics.checkNotNullParameter(message, "$msg");
        activity.resend(message);
    }
}
