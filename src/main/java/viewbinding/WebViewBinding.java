/*
 * Looks up the web view, its progress bar and the swipe-to-refresh layout once from the inflated
 * root, so callers reach them through final fields.
 */
package viewbinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sanglisoftware.vishwaurja.R;

/**
 * View binding of activity_web_view.
 */
public final class WebViewBinding {
    public final WebView webView;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Each lookup yields null when root has no view with that id, and the field then stays null.
     */
    public WebViewBinding(View root) {
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
    }
}
