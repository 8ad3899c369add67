/*
 * Chrome client for WebViewActivity. Each console message becomes a warning dialog with its line
 * number. JavaScript alerts become native dialogs whose OK and Cancel buttons settle the pending
 * result. Load progress drives the progress bar.
 */
package app.sms;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sanglisoftware.vishwaurja.activities.WebViewActivity;

import viewbinding.WebViewBinding;

public final class WebPageChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public WebPageChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Messages whose source id contains buttons.print.min.js also get a toast, shown before
        // the warning that each message gets.
        if (consoleMessage.sourceId().contains("buttons.print.min.js")) {
            Toast.makeText(this.activity.getApplicationContext(), "Print clicked", Toast.LENGTH_LONG).show();
        }
        this.activity.getDialogHelper().showWarning(consoleMessage.message(), String.valueOf(consoleMessage.lineNumber()));
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final boolean onJsAlert(WebView wv, String url, String msg, JsResult jr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(wv.getContext());
        builder.setMessage(msg);
        // Tag 0 makes OK confirm the alert; tag 1 makes Cancel cancel it.
        DialogButtonClickListener dialogClickListener = new DialogButtonClickListener(jr, 0);
        builder.setPositiveButton("OK", dialogClickListener);
        dialogClickListener = new DialogButtonClickListener(jr, 1);
        builder.setNegativeButton("Cancel", dialogClickListener);

        builder.create().show();
        // Returning true tells the WebView that this client handles the alert, so it waits for jr
        // to be confirmed or cancelled instead of showing its own dialog.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        WebViewBinding binding = activity.binding;
        binding.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
