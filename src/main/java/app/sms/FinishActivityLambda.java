/*
 * Wraps a WebViewActivity in a Kotlin zero-argument function object, so dialog helpers that take a
 * Function0 can close the screen when the user answers. invoke hands off to finishActivity and
 * returns Unit. The stored index is only used to pick a switch branch.
 */
package app.sms;

import android.app.Activity;

import com.sanglisoftware.vishwaurja.activities.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Callback that closes the web view screen
public final class FinishActivityLambda extends Lambda<Object> implements Function0<Object> {
    /**
     * Tag set by the creator; WebPageClient passes 2 for main-frame load errors and 3 for the 404
     * page.
     */
    public final int index;
    public final WebViewActivity activity;

    public FinishActivityLambda(WebViewActivity activity, int index) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    /**
     * The index never changes the outcome. Every branch, including default for index 3, finishes
     * the activity and returns Unit.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0:
                finishActivity();
                return unit;
            case 1:
                finishActivity();
                return unit;
            case 2:
                finishActivity();
                return unit;
            default:
                finishActivity();
                return unit;
        }
    }

    /**
     * Public, so callers can close the screen directly without going through invoke; it also
     * finishes the activity in each branch.
     */
    public final void finishActivity() {
        int index = this.index;
        Activity activity = this.activity;
        switch (index) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                activity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
