/*
 * Shows a layout with three buttons whose click handlers pass string resources to ImageOpener to
 * dial, send an SMS or send an email. onCreate inflates the layout, sets up a PageHelper over the
 * window's decor view, applies any "Search" extra from the launching intent, and styles and
 * installs the toolbar before it wires the buttons. The toolbar menu hides its favourite item and
 * keeps search, which opens SearchPage. The favourite toggle records this page under "Page25" in
 * the "favs" list.
 */
package ir.prirerix.appimhh.pages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import ir.prirerix.appimhh.R;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

/**
 * Screen with three buttons, each handing string resources to ImageOpener. It has no
 * gallery and no web view.
 */
public class Page25 extends AppCompatActivity {

    /**
     * Created in onCreate and shared by the helper binding and the favourite toggle, so it is null
     * before onCreate runs.
     */
    private Preferences favorites;

    /**
     * Stays empty unless the launching intent carries a "Search" extra.
     */
    private String searchQuery = "";

    /**
     * Must run after setContentView, because each cast assumes that view exists in activity_page25
     * and is a FrameLayout.
     */
    public void setupButtons() {
        ((FrameLayout)findViewById(R.id.button_1)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Page25.this is needed because plain this inside the listener refers to the
                // listener, not a context.
                ImageOpener.dial(Page25.this, getString(R.string.text_153));
            }
        });
        ((FrameLayout)findViewById(R.id.button_2)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ImageOpener.sendSms(Page25.this, getString(R.string.text_132), getString(R.string.text_133));
            }
        });
        ((FrameLayout)findViewById(R.id.button_3)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The third argument is an empty string rather than a resource.
                ImageOpener.sendEmail(Page25.this, getString(R.string.text_135), getString(R.string.text_157), "");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page25);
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
        helper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.iransans));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper.bind(this, favorites);
        
        setupButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Only the favourite item is hidden, so search stays in this page's menu.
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
            // The current icon holds the toggle state. If its constant state matches
            // toolbar_star_off, the tap turns the star on and adds "Page25" to "favs". Otherwise
            // it turns the star off and removes that entry.
            if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", "Page25");
                return true;
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", "Page25");
                return true;
            }
        }
        if (id == R.id.action_search) {
            ImageOpener.openPage(this, SearchPage.class);
            return true;
        }
        // Home, after onBackPressed, and any other item fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() { super.onPause(); }

    @Override
    protected void onResume() { super.onResume(); }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return super.onKeyDown(keyCode, event); }
}
