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
import me.miritix.libs.Preferences;
import me.miritix.libs.PageHelper;

/**
 * Shows one web page in a pull-to-refresh WebView under a styled toolbar whose search and
 * favorites icons are hidden.
 */
public class Page2 extends AppCompatActivity
{

    // Search
    private String searchQuery = "";

    // Favorites
    private Preferences favorites;

    //WebView
    private AdvancedWebView webView = null;

    // Initialize webView with SwipeRefreshLayout
    private void setupWebView()
    {
        // Initialize
        webView = (AdvancedWebView) findViewById(R.id.webview_1);
        final SwipeRefreshLayout loader = (SwipeRefreshLayout)findViewById(R.id.loader_webview_1);

        // Swipe to reload
        loader.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Reloading the bundled error page would only show it again, so the swipe steps
                // back in history. This string must match the one loaded on error below.
                if(webView.getUrl().equals("file:///android_asset/error.html")) webView.goBack();
                else webView.reload();
            }
        });

        // Page event listener
        webView.init(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // The swipe handler compares against this exact URL. Change both together, or
                // swiping on the error page reloads it.
                webView.loadUrl("file:///android_asset/error.html");
                loader.setRefreshing(false);
            }

            @Override
            public void onExternalPageRequest(String url) {
            }

            @Override
            public void onPageFinished(String url) {
                loader.setRefreshing(false);
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // This is the only callback that turns the spinner on. Every other callback with a
                // body turns it off.
                loader.setRefreshing(true);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
                loader.setRefreshing(false);
            }
        });

        // Load specified url
        webView.loadUrl("http://site.example/booking/");
    }

    // WebView related actions and overrides
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result, whatever the request code, after super has handled it.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    // Main activity build
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the toolbar lookup and setupWebView(), which find their views in this
        // layout.
        setContentView(R.layout.activity_page2);

        // Preferences
        favorites = new Preferences(this);

        // Page helper functions
        final PageHelper pageHelper = new PageHelper(getWindow().getDecorView());

        pageHelper.setup();

        // Read extras passed between pages
        final Intent intent = getIntent();

        // If passed getting extra field named Search
        if(intent.hasExtra("Search"))
        {
            // Getting given extra
            searchQuery = intent.getStringExtra("Search");
            // applySearch receives null if the Search extra is present but not a String.
            pageHelper.applySearch(searchQuery);
        }

        // Older platform versions only
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) pageHelper.applyLegacyLayout();

        // Customize toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.ir_koodak));
        // getSupportActionBar() refers to this toolbar only after this call, so the two lines
        // below must follow it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Needs favorites, which is created above.
        pageHelper.bind(this, favorites);

        // Initialize WebView
        setupWebView();
    }

    // Menu in toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // Hide search icon
        menu.findItem(R.id.action_search).setVisible(false);

        // Hide favorites star icon
        menu.findItem(R.id.action_fav).setVisible(false);

        // Returning true keeps the menu, but only the items of toolbar_menu other than search and
        // the star remain visible.
        return true;
    }

    // WebView related action and overrides
    @Override
    protected void onDestroy()
    {
        // Runs before super.onDestroy(), while the activity is still alive.
        webView.onDestroy();
        super.onDestroy();
    }

    // Hardware BACK key listener
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // BACK steps through web history first and consumes the key. The activity handles BACK
        // only once no earlier page is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.isAtStart())
        {
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    // Toolbar menu actions
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // id of menu action items
        int id = item.getItemId();

        // If back button selected (the regular back button in toolbar)
        if (id == android.R.id.home)
            onBackPressed();

        // If Favorites star pressed
        if (id == R.id.action_fav)
        {
            // If Favorites star state is off
            if(item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState()))
            {
                // Change icon to on
                item.setIcon(R.drawable.toolbar_star_on);

                // Add page to favorites list
                favorites.addToList("favs", "Page2");

                // The icon is the only record of the star state used here, compared by
                // ConstantState with toolbar_star_off.
                return true;
            }
            // If Favorites star state is on
            else
            {
                // Change icon to off
                item.setIcon(R.drawable.toolbar_star_off);

                // Remove page from favorites list
                favorites.removeFromList("favs", "Page2");

                return true;
            }
        }

        // If search icon pressed
        if (id == R.id.action_search)
        {
            // Open search page
            ImageOpener.openPage(Page2.this, SearchPage.class);

            return true;
        }

        // The home item also reaches this line, since onBackPressed() is not followed by a return.
        return super.onOptionsItemSelected(item);
    }

    // WebView related actions and overrides
    @SuppressLint("NewApi")
    @Override
    protected void onPause()
    {
        // Paused before super.onPause() and resumed after super.onResume(). Keep this mirrored
        // order.
        webView.onPause();
        super.onPause();
    }

    // WebView related actions and overrides
    @SuppressLint("NewApi")
    @Override
    protected void onResume()
    {
        super.onResume();
        webView.onResume();
    }

}
