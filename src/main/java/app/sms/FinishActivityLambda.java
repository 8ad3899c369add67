package app.sms;

import android.app.Activity;

import com.sanglisoftware.vishwaurja.activities.WebViewActivity;

// Callback that closes the web view screen
public final class FinishActivityLambda extends b5.e_2 implements a5.a_2 {
    public final int index;
    public final WebViewActivity activity;

    public FinishActivityLambda(WebViewActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    /**
     * The index never changes the outcome. Every branch, including default for index 3, finishes
     * the activity and returns r4.h_2.a.
     */
    @Override
    public final Object a() {
        r4.h_2 unit = r4.h_2.a;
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
     * Each branch calls finish() on the same activity, so the index passed to the constructor
     * makes no difference.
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
