/*
 * Exercises the app's web pages through Robolectric's shadow WebView, which loads nothing. The
 * tests call the installed WebViewClient and WebChromeClient callbacks directly and push history
 * entries by hand where a real view would add them after a load. They cover each page's start
 * address, the switch to a bundled error page on failure, pull-to-refresh, Back walking the
 * history, the loading spinner, the file chooser round trip, links handed to the system, and the
 * in-app browser's rule for leaving.
 */
package ir.prirerix.appimhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import ir.prirerix.appimhh.pages.*;

import java.util.ArrayList;
import java.util.List;

import me.miritix.libs.AdvancedWebView;
import me.miritix.libs.activity.Webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 4 and 5: the web pages and the in-app browser, and the web view's routing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The bundled asset a web view loads in place of a page that failed.
     */
    private static final String ERROR_PAGE = "file:///android_asset/error.html";

    /**
     * Every page tested here, the in-app browser included, uses webview_1 for its web view and
     * loader_webview_1 for the swipe layout around it.
     */
    private static AdvancedWebView webView(Activity page) {
        return page.findViewById(R.id.webview_1);
    }

    private static SwipeRefreshLayout loader(Activity page) {
        return page.findViewById(R.id.loader_webview_1);
    }

    /** Pulls to refresh. */
    private static void refresh(Activity page) {
        // Reads the listener from SwipeRefreshLayout's private mListener field and calls it,
        // because the layout offers a setter but no getter for it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(loader(page), "mListener").onRefresh();
    }

    /** Enters url in the history, as a real web view does once a page loads. */
    private static void visit(AdvancedWebView view, String url) {
        shadowOf(view).pushEntryToHistory(url);
    }

    private static void pressBack(Activity page) {
        // A full Back press is a down followed by an up.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webPagesLoadTheirUrlShowTheErrorPageAndWalkBack() {
        // Each page class paired with the address it must load at start.
        Object[][] pages = {{Page2.class, "http://site.example/booking/"},
                {Page5.class, "http://content.example/app/tarafe.html"},
                {Page6.class, "http://content.example/app/markaz-tarafe-garardad.html"},
                {Page8.class, "http://portal.example/index.php/2019-01-02-07-38-27"},
                {Page13.class, "http://app-site.example/moj1/"},
                {Page15.class, "http://app-site.example/app/times-moj1.html"},
                {Page16.class, "http://site.example/index.php/2019-01-02-07-38-29"},
                {Page20.class, "http://content-site.example/moj2/"},
                {Page21.class, "http://content-site.example/app/moarefi.html"},
                {Page22.class, "http://content-site.example/app/eftekhar.html"},
                {Page23.class, "http://content-site.example/index.php/2019-01-02-07-38-28"}};
        for (Object[] entry : pages) {
            Activity page = Robolectric.setupActivity((Class<? extends Activity>) entry[0]);
            AdvancedWebView view = webView(page);
            String url = (String) entry[1];
            // The shadow records the loaded address without loading it, so the history entry is
            // added by visit.
            assertEquals(url, shadowOf(view).getLastLoadedUrl());
            visit(view, url);

            // A host lookup failure on the page's own address must switch the view to the error
            // page.
            shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "down", url);
            assertEquals(ERROR_PAGE, shadowOf(view).getLastLoadedUrl());
            visit(view, ERROR_PAGE);
            // Refreshing from the error page must return to the address that failed, not reload
            // the error page.
            refresh(page);
            assertEquals(url, view.getUrl());

            // The last two entries pushed below are the failed page and the error page shown for
            // it.
            view.loadUrl(url + "next");
            visit(view, url + "next");
            visit(view, url + "more");
            shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "down", url + "more");
            visit(view, ERROR_PAGE);
            // Back from the error page skips the failed page, which would only fail again.
            pressBack(page);
            assertEquals(url + "next", view.getUrl());
            pressBack(page);
            assertEquals(url, view.getUrl());
            // The second Back lands on the start address and keeps the page open; only the third
            // press finishes it.
            assertFalse(page.isFinishing());
            pressBack(page);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void spinnerRunsWhileAPageLoadsAndRefreshReloads() {
        Page2 page = Robolectric.setupActivity(Page2.class);
        AdvancedWebView view = webView(page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // onPageStarted turns the swipe layout's spinner on and onPageFinished turns it off.
        client.onPageStarted(view, "http://site.example/booking/", null);
        assertTrue(loader(page).isRefreshing());
        client.onPageFinished(view, "http://site.example/booking/");
        assertFalse(loader(page).isRefreshing());
        client.onPageStarted(view, "http://site.example/file.pdf", null);
        // No onPageFinished follows this start, so the download listener must stop the spinner
        // itself.
        shadowOf(view).getDownloadListener().onDownloadStart("http://site.example/file.pdf", "agent", "", "application/pdf", 10);
        assertFalse(loader(page).isRefreshing());
        // Pull-to-refresh on a loaded page calls reload exactly once.
        refresh(page);
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void fileChooserAnswerReachesThePageAndDestroyTearsDown() {
        // Kept as a controller so the activity can later be taken through pause, stop and destroy.
        ActivityController<Page5> controller = Robolectric.buildActivity(Page5.class).setup();
        Page5 page = controller.get();
        AdvancedWebView view = webView(page);
        final List<Uri[]> answers = new ArrayList<>();
        final Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        };
        // A minimal FileChooserParams whose createIntent returns a known GET_CONTENT intent, so
        // the started intent can be checked.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return chooser; }
        };
        // The chrome client must start the chooser for a result rather than answer at once.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, params);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        Uri picked = Uri.parse("content://files/1");
        // An OK result with data is passed on to the callback as a one-element Uri array.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertEquals(picked, answers.get(0)[0]);
        // A chooser left without a pick answers null, so the page can ask again.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, params);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        // Destroying the activity must destroy its web view as well.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void linksOutsideTheWebGoToTheSystem() {
        Page2 page = Robolectric.setupActivity(Page2.class);
        AdvancedWebView view = webView(page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An https link stays in the view: false lets the web view load it, and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://site.example/a"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A link with a scheme other than http or https is consumed and handed out as ACTION_VIEW
        // with the same data string.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:0215550091"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:0215550091", intent.getDataString());
    }

    @Test
    public void inAppBrowserShowsItsUrlAndLeavesOnlyAtItsStart() {
        String url = "http://site.example/links/7";
        // The browser takes its start address from the url extra.
        Webview browser = Robolectric.buildActivity(Webview.class, new Intent().putExtra("url", url)).setup().get();
        AdvancedWebView view = webView(browser);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        visit(view, url);
        visit(view, url + "next");
        // With two entries in the history, Back goes back inside the view and the browser stays
        // open.
        browser.onBackPressed();
        assertEquals(url, view.getUrl());
        assertFalse(browser.isFinishing());
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        assertTrue(loader(browser).isRefreshing());
        // A failed connection both shows the error page and stops the spinner.
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_CONNECT, "down", url);
        assertEquals(ERROR_PAGE, shadowOf(view).getLastLoadedUrl());
        assertFalse(loader(browser).isRefreshing());
        visit(view, ERROR_PAGE);

        // The failed start page lies under the error page: Back leaves instead of retrying it.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
