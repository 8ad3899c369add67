/*
 * Bridges a dialog button to a WebView's pending JavaScript result: the tag fixed at construction
 * decides between confirm and cancel, and the dialog is dismissed in both branches.
 */
package app.sms;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    // 0 confirms the JavaScript alert, any other value cancels it
    public final int which;
    public final JsResult jr;

    public DialogButtonClickListener(JsResult jr, int which) {
        this.which = which;
        this.jr = jr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index passed in is ignored, so only the stored tag matters.
        switch (this.which) {
            case 0:
                this.jr.confirm();
                dialog.dismiss();
                return;
            default:
                this.jr.cancel();
                dialog.dismiss();
                return;
        }
    }
}
