/*
 * Shows a single image, eftekhar, through a ContentView attached to content_1, with the search
 * text from the launching intent as its query. onCreate runs in a fixed order: layout, PageHelper
 * setup, the optional "Search" extra, toolbar styling and installation, binding, and then the
 * gallery. The toolbar menu hides its search and favourite items.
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

import ir.prirerix.appimhh.R;

import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;
import me.miritix.libs.content.ContentItem;
import me.miritix.libs.content.ContentView;
import me.miritix.libs.content.ImageData;
import me.miritix.libs.ImageOpener;

public class Page4 extends AppCompatActivity {

    private Preferences favorites;

    /**
     * The empty default is what setQuery receives when the intent has no "Search" extra.
     */
    private String searchQuery = "";

    private void setupGallery() {
        ContentView contentView = new ContentView();
        contentView.addItem(new ContentItem(new ImageData(R.drawable.eftekhar)));
        // Set before attachTo, so the view is attached already carrying the query.
        contentView.setQuery(searchQuery);
        contentView.attachTo(this, R.id.content_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page4);
        favorites = new Preferences(this);
        
        PageHelper helper = new PageHelper(getWindow().getDecorView());
        // setup runs before applySearch, applyLegacyLayout, styleToolbar and bind use the helper.
        helper.setup();
        Intent intent = getIntent();
        // hasExtra guards the read, so an intent without the extra leaves searchQuery empty and
        // skips applySearch.
        if (intent.hasExtra("Search")) {
            searchQuery = intent.getStringExtra("Search");
            helper.applySearch(searchQuery);
        }
        // applyLegacyLayout runs only below API 17 (JELLY_BEAN_MR1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            helper.applyLegacyLayout();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        helper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.ir_koodak));
        // Installing the toolbar must come before getSupportActionBar, which would otherwise
        // return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper.bind(this, favorites);
        
        setupGallery();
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
            // The icon doubles as the state. toolbar_star_off means the tap turns the star on and
            // adds "Page4" to "favs". Any other icon turns it off and removes the entry.
            if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", "Page4");
                return true;
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", "Page4");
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
