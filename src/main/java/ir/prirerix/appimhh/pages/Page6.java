/*
 * Hosts an AdvancedWebView that loads the markaz-tarafe-garardad page, with a pull-to-refresh
 * layout whose spinner tracks page loads. A failed load is replaced by a bundled error page, and
 * pulling to refresh from there goes back to the failed page. Activity results and pause, resume
 * and destroy are forwarded to the web view, and back presses are swallowed while the web view is
 * not at its start. setupWebView runs at the end of onCreate, so every later callback finds
 * webView set.
 */
package ir.prirerix.appimhh.pages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import ir.prirerix.appimhh.R;

import me.miritix.libs.AdvancedWebView;
import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

public class Page6 extends AppCompatActivity {

    private Preferences favorites;

    private String searchQuery = "";

    /**
     * Assigned only in setupWebView. The forwarding callbacks and onKeyDown use it without a null
     * check, so they rely on onCreate having finished.
     */
    private AdvancedWebView webView = null;

    private void setupWebView() {
        webView = (AdvancedWebView) findViewById(R.id.webview_1);
        // final so the refresh listener and web view listener can both capture it.
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.loader_webview_1);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Compares the current URL with the bundled error page. A match means the last
                // load failed, so goBack returns to the failed URL. Otherwise reload refreshes the
                // page in place.
                if (webView.getUrl().equals("file:///android_asset/error.html"))
                    webView.goBack();
                else
                    webView.reload();
            }
        });
        webView.init(this, new AdvancedWebView.Listener() {
            @Override public void onPageStarted(String url, Bitmap favicon) {
                // The spinner also appears for loads not started by a pull, such as the first load
                // and link taps.
                swipeRefresh.setRefreshing(true);
            }
            @Override public void onPageFinished(String url) {
                swipeRefresh.setRefreshing(false);
            }
            @Override public void onPageError(int errorCode, String description, String failingUrl) {
                // This is a new load, so history keeps the failed page behind the error page.
                // Refresh relies on that, and back steps past it.
                webView.loadUrl("file:///android_asset/error.html");
                swipeRefresh.setRefreshing(false);
            }
            // Requests for external pages get no handling here.
            @Override public void onExternalPageRequest(String url) { }
            @Override public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
                // Stops the spinner without starting any download.
                swipeRefresh.setRefreshing(false);
            }
        });
        // Issued after init, so the listener already receives this load's start, finish and error
        // events.
        webView.loadUrl("http://content.example/app/markaz-tarafe-garardad.html");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result to the web view after the base class has seen it.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls in onCreate and setupWebView.
        setContentView(R.layout.activity_page6);
        favorites = new Preferences(this);
        
        PageHelper helper = new PageHelper(getWindow().getDecorView());
        helper.setup();
        Intent intent = getIntent();
        if (intent.hasExtra("Search")) {
            searchQuery = intent.getStringExtra("Search");
            helper.applySearch(searchQuery);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            helper.applyLegacyLayout();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        helper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.ir_koodak));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper.bind(this, favorites);

        setupWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_fav).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_fav) {
            if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", "Page6");
                return true;
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", "Page6");
                return true;
            }
        }
        if (id == R.id.action_search) {
            ImageOpener.openPage(this, SearchPage.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Tears the web view down before the activity's own destroy runs.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // The web view pauses before the activity. onResume resumes the activity first and then
        // the web view.
        webView.onPause();
        super.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while isAtStart returns false is consumed and goes no further, so the
        // activity is not closed. Once the web view is at its start, back gets the default
        // Activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.isAtStart()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
