/*
 * Loads the intent's page into one WebView whose client and chrome client are given this activity,
 * and sets the title from the intent; the swipe layout's refresh calls reload on the same view.
 */
package com.sanglisoftware.vishwaurja.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sanglisoftware.vishwaurja.R;

import app.permission.AlertDialogHelper;
import app.sms.WebPageChromeClient;
import app.sms.WebPageClient;
import viewbinding.WebViewBinding;

/**
 * Shows the page of the "link" extra under the "title" extra; pulling down reloads it.
 */
public class WebViewActivity extends AppCompatActivity {
    public WebViewBinding binding;
    private AlertDialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        binding = new WebViewBinding(getWindow().getDecorView());
        dialogHelper = new AlertDialogHelper(this);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = binding.webView;
        // JavaScript is off by default in WebView, so pages that need scripts depend on this line.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
        // reload only reloads; the pull-to-refresh indicator keeps spinning until something calls
        // setRefreshing(false).
        binding.swipeRefresh.setOnRefreshListener(webView::reload);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    public AlertDialogHelper getDialogHelper() {
        return dialogHelper;
    }
}
