package app.sms;

import android.view.View;

import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

/**
 * The click of SendMessageActivity's exit button (kind 6), which closes the task.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public ExitClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ActivityCloseAction((SendMessageActivity) activity, 2).runAction();
    }
}
