/*
 * Presents one remote page in a web view under a styled toolbar, offering pull-to-refresh and a
 * local error page when a load fails. onCreate configures the layout, favorites store, helpers and
 * toolbar, then setupWebView looks up the web view, binds the refresh spinner to its loading
 * events and kicks off the first load. The web view lives in a field so the activity result, key
 * and lifecycle callbacks can forward to it, which makes each depend on onCreate having run.
 * Search and favorites are hidden in the toolbar menu.
 */
package ir.prirerix.appimhh.pages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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

public class Page23 extends AppCompatActivity {
    // Preference Setup
    private Preferences favorites;

    /* Variables */
    private String searchQuery = "";

    // WebView Setup
    private AdvancedWebView webView = null;

    /**
     * The views are fetched by id from the inflated layout, so setContentView has to come first;
     * onCreate calls this as its final step.
     */
    private void setupWebView() {
        webView = (AdvancedWebView) findViewById(R.id.webview_1);

        // Needs to be final for capture by the anonymous listeners below; the same spinner covers
        // user pulls and web view loading.
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.loader_webview_1);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On the error page, pulling to refresh returns to the failed page
                if (webView.getUrl().equals("file:///android_asset/error.html")) {
                    webView.goBack();
                } else {
                    // Other pages are reloaded in place.
                    webView.reload();
                }
            }
        });

        // Loading drives the spinner: on when a page starts, off when it finishes, when a download
        // is requested or when an error is reported. The empty external page handler means this
        // activity ignores those requests.
        webView.init(Page23.this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                swipeRefresh.setRefreshing(true);
            }

            @Override
            public void onPageFinished(String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // The error asset goes onto the history above the failed page, so refresh leads
                // back to that page; Back steps past it.
                webView.loadUrl("file:///android_asset/error.html");
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onExternalPageRequest(String url) { }
        });

        // Runs after init, so the listener is registered before this first load starts.
        webView.loadUrl("http://content-site.example/index.php/2019-01-02-07-38-28");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results to the web view; as webView stays null until setupWebView, onCreate
        // must have completed.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below, setupWebView's included, looks in this layout, so it is set
        // first.
        setContentView(R.layout.activity_page23);

        // Preference settings
        favorites = new Preferences(Page23.this);

        // Helpers Setup
        PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
        pageHelper.setup();

        Intent intent = getIntent();
        // If the "Search" extra is missing, searchQuery stays empty and applySearch does not run.
        if (intent.hasExtra("Search")) { // For search queries
            searchQuery = intent.getStringExtra("Search");
            pageHelper.applySearch(searchQuery);
        }

        // JELLY_BEAN_MR1 is API 17; the legacy layout is used on API 16 and below only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }

        // Toolbar Setup
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pageHelper.styleToolbar(toolbar, android.support.v4.content.res.ResourcesCompat.getFont(this, R.font.ir_koodak));

        setSupportActionBar(toolbar);
        // Placed after setSupportActionBar, so the returned action bar is the toolbar set above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // bind gets the favorites store made earlier in this method.
        pageHelper.bind(Page23.this, favorites);

        setupWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // disables search and favorites buttons
        MenuItem searchButton = menu.findItem(R.id.action_search);
        // This item and the favorites item are hidden on every menu build, so neither action shows
        // on this page's toolbar.
        searchButton.setVisible(false);
        MenuItem favButton = menu.findItem(R.id.action_fav);
        favButton.setVisible(false);

        return true;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity itself.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whenever the web view reports it is not at its start, Back is consumed by returning true
        // without default handling; at its start the key goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.isAtStart()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar buttons click response
        int id = item.getItemId();

        // The up arrow from onCreate follows the Back path; with no return, the id checks below
        // run without a match and the superclass result is returned.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        // Inserts the id of this page to the "favs" set
        if (id == R.id.action_fav) {
            // Check which state is the favorites button in
            if ((item.getIcon().getConstantState()).equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", Page23.class.getSimpleName()/** returns the ID of the page **/);
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", Page23.class.getSimpleName());
            }

            return true;
        }
        // Invokes the search page
        if (id == R.id.action_search) {
            ImageOpener.openPage(this, SearchPage.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // Pause order is web view then activity, and onResume reverses it, resuming the activity
        // first.
        webView.onPause();

        super.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        webView.onResume();
    }
}
