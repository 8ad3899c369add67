package z3;

import android.view.View;

import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import app.sms.ActivityCloseAction;

/**
 * A click (R8-merged listener); kind 6 is SendMessageActivity's exit button, which closes the task.
 */
public final class b_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public b_2(int kind, Object activity) {
        this.a = kind;
        this.b = activity;
    }

    @Override
    public void onClick(View view) {
        new ActivityCloseAction((SendMessageActivity) b, 2).runAction();
    }
}
