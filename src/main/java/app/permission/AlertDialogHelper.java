/*
 * Keeps at most one dialog in the dialog field: each show method first dismisses what is stored,
 * then builds, stores and shows the new one, so dismissDialog reaches the one shown last.
 */
package app.permission;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import kotlin.jvm.functions.Function0;

/**
 * Shows one SweetAlertDialog at a time: each new dialog closes the one before it.
 */
public final class AlertDialogHelper {
    public final Context context;
    public SweetAlertDialog dialog;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * The reference stays after dismissing, so a second call dismisses the same dialog again;
     * before any dialog it does nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showError(String title, String content) {
        show(SweetAlertDialog.ERROR_TYPE, title, content);
    }

    public void showWarning(String title, String content) {
        show(SweetAlertDialog.WARNING_TYPE, title, content);
    }

    public void showSuccess(String title, String content) {
        show(SweetAlertDialog.SUCCESS_TYPE, title, content);
    }

    public void showProgress(String title) {
        dismissDialog();
        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(title);
        // Back can't close the progress dialog; it stays until dismissDialog or the next show call
        // replaces it.
        dialog.setCancelable(false);
        dialog.show();
    }

    // An error dialog whose button runs onConfirm.
    public void showConfirm(String title, String content, String button, Function0 onConfirm) {
        dismissDialog();
        // The listener's click invokes onConfirm; kind 0 only labels it.
        dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(title).setContentText(content)
                .setConfirmText(button).setConfirmClickListener(new DialogClickListener(onConfirm, 0));
        dialog.show();
    }

    private void show(int type, String title, String content) {
        dismissDialog();
        dialog = new SweetAlertDialog(context, type).setTitleText(title).setContentText(content);
        dialog.show();
    }
}
