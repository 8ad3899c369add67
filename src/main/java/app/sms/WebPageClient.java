/*
 * onPageStarted hides the web view and shows the progress bar, and onPageFinished reverses that
 * and stops the swipe-refresh spinner. A failed main-frame load swaps in an offline notice and
 * opens a confirm dialog. An HTTP error counts only when the page title is the exact 404 text. In
 * both error cases the dialog's callback is a FinishActivityLambda, with index 2 or 3.
 */
package app.sms;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sanglisoftware.vishwaurja.activities.WebViewActivity;

import java.util.Objects;

import viewbinding.WebViewBinding;

/**
 * Hides the page while it loads, shows it once loading finishes, and on errors of the page itself
 * shows alerts whose callback finishes the activity.
 */
public final class WebPageClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebPageClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Runs for every finished load, including the offline notice loaded by onReceivedError.
        WebViewBinding binding = activity.binding;
        binding.webView.setVisibility(View.VISIBLE);
        binding = activity.binding;
        binding.progressBar.setVisibility(View.GONE);
        binding = activity.binding;
        binding.swipeRefresh.setRefreshing(false);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewBinding binding = activity.binding;
        binding.webView.setVisibility(View.GONE);
        // An empty url or one containing "closepage" closes the screen
        if (url == null || url.length() == 0 || url.contains("closepage")) {
            activity.finish();

        } else {
            binding = activity.binding;
            binding.progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest r, WebResourceError e) {
        // A failed sub-resource, such as an image or script, leaves the loaded page as it is.
        if (!r.isForMainFrame()) {
            return;
        }
        WebViewBinding binding = activity.binding;
        binding.webView.loadUrl("data:text/html,<h1>No Internet Connection</h1>");
        String errorMessage;
        // getDescription and getErrorCode need API 23; the text reads e.g. "<description>\nError
        // Code-2", with no space before the code. Older versions use the error's toString.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            errorMessage = e.getDescription() + "\nError Code" + e.getErrorCode();
        } else {
            errorMessage = e.toString();
        }
        activity.getDialogHelper().showConfirm("Error", errorMessage, "OK", new FinishActivityLambda(activity, 2));
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebViewBinding binding = activity.binding;
        // Matches the current page title rather than the response status, so only a server page
        // titled exactly this 404 text opens the dialog.
        String title = binding.webView.getTitle();
        if (Objects.equals(title, "404 - File or directory not found.")) {
            view.setVisibility(View.GONE);
            activity.getDialogHelper().showConfirm("Currently unavailable", "Resource not found", "Close", new FinishActivityLambda(activity, 3));
        }
        // Called for every HTTP error, whether or not the dialog was shown.
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
