/*
 * Loads one remote page into a web view beneath a styled toolbar, adding pull-to-refresh and a
 * local error page shown when a load fails. onCreate prepares the layout, favorites store, helpers
 * and toolbar, and then setupWebView finds the web view, links the refresh spinner to its load
 * events and starts the first load. The web view stays in a field so the activity result, key and
 * lifecycle callbacks can forward to it, and all of them depend on onCreate having run. The
 * toolbar menu hides both its search and favorites items.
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

public class Page21 extends AppCompatActivity {
    // Preference Setup
    private Preferences favorites;

    /* Variables */
    private String searchQuery = "";

    // WebView Setup
    private AdvancedWebView webView = null;

    /**
     * The views are found by id in the inflated layout, so this needs setContentView to have run;
     * onCreate calls it last.
     */
    private void setupWebView() {
        webView = (AdvancedWebView) findViewById(R.id.webview_1);

        // Captured by the anonymous listeners below, hence final; one spinner serves both user
        // pulls and the web view's loading events.
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.loader_webview_1);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On the error page, pulling to refresh returns to the failed page
                if (webView.getUrl().equals("file:///android_asset/error.html")) {
                    webView.goBack();
                } else {
                    // Pages other than the error asset are simply loaded again.
                    webView.reload();
                }
            }
        });

        // Spinner state tracks loading: set on each page start, cleared on finish, on a download
        // request and on an error. The external page handler is empty, so this activity takes no
        // action for such requests.
        webView.init(Page21.this, new AdvancedWebView.Listener() {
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
                // The error asset is loaded on top of the failed page in the history, so refresh
                // returns to that page; Back steps past it.
                webView.loadUrl("file:///android_asset/error.html");
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onExternalPageRequest(String url) { }
        });

        // Called after init, so the listener is in place before the first load starts.
        webView.loadUrl("http://content-site.example/app/moarefi.html");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The web view receives every activity result; it is null until setupWebView runs, so this
        // depends on onCreate having finished.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later findViewById calls, setupWebView's included, read from this layout, so it is
        // set first.
        setContentView(R.layout.activity_page21);

        // Preference Setup
        favorites = new Preferences(Page21.this);

        // Helpers Setup
        PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
        pageHelper.setup();

        Intent intent = getIntent();
        // When the "Search" extra is absent, searchQuery keeps its empty default and applySearch
        // is skipped.
        if (intent.hasExtra("Search")) { // For search queries
            searchQuery = intent.getStringExtra("Search");
            pageHelper.applySearch(searchQuery);
        }

        // JELLY_BEAN_MR1 is API 17; the legacy layout is applied on API 16 and lower only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }

        // Toolbar Setup
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pageHelper.styleToolbar(toolbar, android.support.v4.content.res.ResourcesCompat.getFont(this, R.font.ir_koodak));

        setSupportActionBar(toolbar);
        // Called after setSupportActionBar, so the action bar returned is the toolbar installed
        // above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // bind is given the favorites store created earlier in onCreate.
        pageHelper.bind(Page21.this, favorites);

        setupWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // disables search and favorites buttons
        MenuItem searchButton = menu.findItem(R.id.action_search);
        // The search and favorites items are hidden whenever the menu is built, leaving neither
        // action on this page's toolbar.
        searchButton.setVisible(false);
        MenuItem favButton = menu.findItem(R.id.action_fav);
        favButton.setVisible(false);

        return true;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first, then the activity.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view reports it is not at its start, Back is swallowed by returning true
        // and the default handling is skipped; at the start it falls through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.isAtStart()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar buttons click response
        int id = item.getItemId();

        // The up arrow set up in onCreate behaves like Back; there is no return, so the id checks
        // below run, none match, and the superclass result is returned.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        // Inserts the id of this page to the "favs" set
        if (id == R.id.action_fav) {
            // Check which state is the favorites button in
            if ((item.getIcon().getConstantState()).equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", Page21.class.getSimpleName()/** returns the ID of the page **/);
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", Page21.class.getSimpleName());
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
        // The web view pauses before the activity and, in onResume, resumes after it, mirroring
        // each other.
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
