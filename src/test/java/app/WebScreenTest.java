/*
 * Tests WebViewActivity under Robolectric. The activity is built with "link" and "title" extras,
 * and the WebPageClient and WebPageChromeClient it installed on its WebView are called directly
 * instead of loading real pages. JUnit makes a new instance per test method, so each test gets a
 * fresh activity from the field initialisers. Page start and finish switch the WebView and
 * progress bar. Load errors, the not-found HTTP error and console messages show SweetAlert
 * dialogs, while JavaScript alerts show an AppCompat AlertDialog. The closepage URL, an empty URL
 * and the error dialogs' confirm buttons finish the screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ConsoleMessage.MessageLevel;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.WebViewActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.sms.WebPageChromeClient;
import app.sms.WebPageClient;

/** WebViewActivity and the callbacks of its WebViewClient and WebChromeClient. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * The fields depend on this order: the WebView is found on the built activity, then both
     * clients are read from its shadow after onCreate has set them.
     */
    private final WebViewActivity activity = start();
    private final WebView webView = activity.findViewById(R.id.webView);
    private final WebPageClient client = (WebPageClient) shadowOf(webView).getWebViewClient();
    private final WebPageChromeClient chrome = (WebPageChromeClient) shadowOf(webView).getWebChromeClient();

    private static WebViewActivity start() {
        // link becomes the loaded URL and title becomes the activity title.
        Intent intent = new Intent().putExtra("link", "https://app.example/").putExtra("title", "Wallet");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    // A request for the page itself or for one of its sub-resources.
    private static WebResourceRequest request(boolean mainFrame) {
        // Every call on the proxy returns the boolean mainFrame. That suits isForMainFrame; a
        // method with another return type would fail the cast.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    private static SweetAlertDialog sweetDialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadsTheLinkUnderTheTitle() {
        assertEquals("Wallet", activity.getTitle().toString());
        assertEquals("https://app.example/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pageIsHiddenWhileLoading() {
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        // Refreshing is set first so that page finish can be seen to clear it.
        swipe.setRefreshing(true);
        // Starting a page hides the WebView and shows the progress bar until it finishes.
        client.onPageStarted(webView, "https://app.example/a", null);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(webView, 42);
        assertEquals(42, bar.getProgress());
        client.onPageFinished(webView, "https://app.example/a");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void closepageAndEmptyUrlsFinish() {
        // Starting the closepage URL finishes the screen at once.
        client.onPageStarted(webView, "https://app.example/closepage", null);
        assertTrue(activity.isFinishing());
        WebViewActivity other = start();
        // The first activity is already finishing, so a second one checks that an empty URL also
        // finishes its screen.
        shadowOf((WebView) other.findViewById(R.id.webView)).getWebViewClient().onPageStarted(webView, "", null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void loadErrorShowsOfflinePageAndClosingDialog() {
        WebResourceError offline = new WebResourceError() {
            @Override
            public CharSequence getDescription() {
                return "offline";
            }

            @Override
            public int getErrorCode() {
                // The code is passed straight into the dialog text, giving "Error Code-2".
                return -2;
            }
        };
        // A failed image or script leaves the loaded page as it is.
        client.onReceivedError(webView, request(false), offline);
        assertEquals("https://app.example/", shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
        // A main-frame failure replaces the page with an inline HTML data URL and shows an error
        // dialog whose confirm closes the screen.
        client.onReceivedError(webView, request(true), offline);
        assertEquals("data:text/html,<h1>No Internet Connection</h1>", shadowOf(webView).getLastLoadedUrl());
        SweetAlertDialog dialog = sweetDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertEquals("Error", dialog.getTitleText());
        assertEquals("offline\nError Code-2", dialog.getContentText());
        assertFalse(activity.isFinishing());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void httpErrorReactsOnlyToTheNotFoundTitle() {
        // Null request and response are accepted on this path. Before any history entry the error
        // is ignored, and after the not-found entry is pushed the page is hidden and the
        // unavailable dialog shown.
        client.onReceivedHttpError(webView, null, null);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(webView).pushEntryToHistory("404 - File or directory not found.");
        client.onReceivedHttpError(webView, null, null);
        assertEquals(View.GONE, webView.getVisibility());
        SweetAlertDialog dialog = sweetDialog();
        assertEquals("Currently unavailable", dialog.getTitleText());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jsAlertOkConfirmsAndCancelCancels() {
        // A JsResult with a no-op receiver; its outcome is read back through getResult and the
        // shadow.
        JsResult ok = new JsResult(result -> { });
        // Returning true tells the WebView the app shows the alert itself.
        assertTrue(chrome.onJsAlert(webView, "", "Saved", ok));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dismissal, after which the positive button has confirmed the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(ok.getResult());
        JsResult cancel = new JsResult(result -> { });
        chrome.onJsAlert(webView, "", "Again", cancel);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the JsResult instead of confirming it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cancel).wasCancelled());
    }

    @Test
    public void consoleMessagesShowAWarningWithTheLine() {
        // An error-level message shows a warning dialog titled with the message, with the line
        // number as its content and no toast.
        chrome.onConsoleMessage(new ConsoleMessage("x is undefined", "app.js", 12, MessageLevel.ERROR));
        SweetAlertDialog dialog = sweetDialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlertType());
        assertEquals("x is undefined", dialog.getTitleText());
        assertEquals("12", dialog.getContentText());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A log from the print buttons script adds a "Print clicked" toast and still shows a
        // dialog titled with the message.
        chrome.onConsoleMessage(new ConsoleMessage("print", "buttons.print.min.js", 3, MessageLevel.LOG));
        assertEquals("Print clicked", ShadowToast.getTextOfLatestToast());
        assertEquals("print", sweetDialog().getTitleText());
    }
}
