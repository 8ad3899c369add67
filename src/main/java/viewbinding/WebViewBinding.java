package viewbinding;

import android.view.View;

import com.sanglisoftware.vishwaurja.R;

/**
 * View binding of activity_web_view.
 */
public final class WebViewBinding {
    public final View webView;
    public final View progressBar;
    public final View swipeRefresh;

    public WebViewBinding(View root) {
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
    }
}
