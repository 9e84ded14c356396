/*
 * Shows one web page in an AdvancedWebView inside a pull-to-refresh layout. onCreate runs the same
 * PageHelper and toolbar setup as the other pages and then calls setupWebView. setupWebView links
 * the refresh gesture and page callbacks to the spinner, replaces failed loads with a bundled
 * error page and loads a fixed URL. Pause, resume, destroy, activity results and the back key all
 * use the shared webView field, which setupWebView assigns.
 */
package ir.prirerix.appimhh.pages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import me.miritix.libs.Preferences;
import me.miritix.libs.PageHelper;

public class Page8 extends AppCompatActivity {

    // Search Query
    private String searchQuery = "";

    // Webview1
    private AdvancedWebView webView = null;

    /**
     * The listener given to init drives the spinner: onPageStarted turns it on, and
     * onPageFinished, onPageError and onDownloadRequested turn it off.
     */
    private void setupWebView() {
        // Webview 1
        webView = (AdvancedWebView) findViewById(R.id.webview_1);

        // Swipe Refresh
        final SwipeRefreshLayout loading = (SwipeRefreshLayout) findViewById(R.id.loader_webview_1);

        // Swipe Refresh Listener
        loading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // On the error page a pull goes back to the page before it instead of reloading
            // error.html. Any other page is reloaded in place.
            @Override
            public void onRefresh() {
                // Check if its our error file URL
                if (webView.getUrl().equals("file:///android_asset/error.html")) {
                    // Go back to previous URL
                    webView.goBack();
                } else {
                    // Refresh the page
                    webView.reload();
                }
            }
        });

        // WebView Advanced Features
        webView.init(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageFinished(String url) {
                // When Page Loaded
                loading.setRefreshing(false);
            }

            // External page requests are ignored: nothing is opened and the spinner is left as it
            // is.
            @Override
            public void onExternalPageRequest(String url) {

            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // When Page is Loading
                loading.setRefreshing(true);
            }

            // A download request only stops the spinner; nothing else is done with the request
            // here.
            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
                loading.setRefreshing(false);
            }

            // The error page takes the failed URL's place in the view, which is why onRefresh
            // compares against this exact asset URL. The spinner is stopped at once.
            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // In Case of Error
                webView.loadUrl("file:///android_asset/error.html");
                loading.setRefreshing(false);
            }
        });
        // Load url
        webView.loadUrl("http://portal.example/index.php/2019-01-02-07-38-27");


    }

    // Pass activity results to WebView1
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is forwarded to the view after the superclass handles it. This relies on
        // setupWebView having assigned webView during onCreate.
        super.onActivityResult(requestCode, resultCode, intent);
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    //  Preferences
    private Preferences favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page8);

        // Preferences
        favorites = new Preferences(this);

        // Page helper
        PageHelper pageHelper = new PageHelper(this.getWindow().getDecorView());

        pageHelper.setup();

        // Search Highlight
        Intent intentSearch = getIntent();
        if (intentSearch.hasExtra("Search")) {
            searchQuery = intentSearch.getStringExtra("Search");
            pageHelper.applySearch(searchQuery);
        }

        // Only below Android 4.2
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }

        // Initialize Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.ir_koodak));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pageHelper.bind(this, favorites);

        // Runs last, after the helper and toolbar setup, and assigns the webView field that the
        // later callbacks use.
        setupWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // Disable Unnecessary Icons
        MenuItem search_icon = menu.findItem(R.id.action_search);
        search_icon.setVisible(false);

        MenuItem fav_icon = menu.findItem(R.id.action_fav);
        fav_icon.setVisible(false);

        return true;
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before the superclass call, while the activity is still alive.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Bind Webview Navigate Back to Back Button
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.isAtStart()) {
            // While isAtStart is false, returning true consumes the back key so the activity stays
            // open. Once it is true, the key falls through to default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Back Button
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Toolbar Fav Button
        if (id == R.id.action_fav) {
            Drawable favOff = getResources().getDrawable(R.drawable.toolbar_star_off);
            if (item.getIcon().getConstantState().equals(favOff.getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", "Page8");
                return true;
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", "Page8");
                return true;
            }
        }

        // Toolbar Search Button
        if (id == R.id.action_search) {
            ImageOpener.openPage(this, SearchPage.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The view pauses before the activity does and resumes after it, so it is active only
        // while the activity is resumed.
        webView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
