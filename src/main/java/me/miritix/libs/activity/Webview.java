/*
 * Full-screen web page viewer for the URL in the "url" extra, built on AdvancedWebView with
 * pull-to-refresh. onCreate must read the URL before initViews, which wires up the views and loads
 * it. Lifecycle calls are forwarded to the web view, and its page callbacks turn the refresh
 * spinner on and off. A load error swaps in a local error page, and a refresh on that page goes
 * back instead of reloading.
 */
package me.miritix.libs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;

import ir.prirerix.appimhh.R;

import me.miritix.libs.AdvancedWebView;

public class Webview extends AppCompatActivity implements AdvancedWebView.Listener {
    private AdvancedWebView webView = null;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Empty unless the Intent supplies "url".
     */
    private String url = "";

    public void initViews(){
        webView = (AdvancedWebView) findViewById(R.id.webview_1);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.loader_webview_1);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading the local error page would only show the error again, so a refresh
                // goes back to the failed page instead.
                if ("file:///android_asset/error.html".equals(webView.getUrl())){
                    webView.goBack();
                } else {
                    webView.reload();
                }
            }
        });
        webView.init(this, this);
        // Loads whatever url holds, so onCreate has to set it first.
        webView.loadUrl(url);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause and resumed after the activity
        // resumes.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also handed to the web view.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While isAtStart() is false, the back press is swallowed and nothing happens; the
        // activity closes normally only when it returns true.
        if (!webView.isAtStart()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        if (intent.hasExtra("url")){
            url = intent.getStringExtra("url");
        }
        initViews();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(String url) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Any load error replaces the page with the bundled error page, whose URL the refresh
        // handler checks for.
        webView.loadUrl("file:///android_asset/error.html");
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Downloads clear the spinner, just as a finished page does.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
