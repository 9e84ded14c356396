/*
 * Shows a gallery of twelve drawable images in the content_1 container, with the search text from
 * the launching intent set as the gallery's query. onCreate inflates activity_page3, prepares a
 * PageHelper over the decor view, records and applies any "Search" extra, styles the toolbar with
 * the ir_koodak font and installs it as the action bar. It builds the gallery last, so searchQuery
 * is already set when the gallery reads it. The toolbar menu hides both its search and favourite
 * items.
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

public class Page3 extends AppCompatActivity {

    private Preferences favorites;

    /**
     * Starts empty, so setQuery receives an empty string when no "Search" extra is present.
     * onCreate overwrites it before setupGallery reads it.
     */
    private String searchQuery = "";

    private void setupGallery() {
        ContentView contentView = new ContentView();
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi1)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi2)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi3)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi4)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi5)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi6)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi7)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi8)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi9)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi10)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.moarefi11)));
        contentView.addItem(new ContentItem(new ImageData(R.drawable.morefi_ertega)));
        // The query is set before attachTo, so the view is attached already holding the search
        // text. If setupGallery ran before the intent was read, it would pass an empty query.
        contentView.setQuery(searchQuery);
        contentView.attachTo(this, R.id.content_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById and the decor view handed to
        // PageHelper both depend on it.
        setContentView(R.layout.activity_page3);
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
        // setSupportActionBar must come before the getSupportActionBar calls, which would
        // otherwise return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper.bind(this, favorites);
        
        // Runs last, after searchQuery has been taken from the intent.
        setupGallery();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Search and favourite are both hidden, so neither the toggle nor the SearchPage launch
        // below is offered in this page's menu.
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
            // The icon is the toggle state. If it matches toolbar_star_off, the star turns on and
            // "Page3" is added to "favs". Otherwise the star turns off and "Page3" is removed.
            if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", "Page3");
                return true;
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", "Page3");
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

    /**
     * Key events get the default Activity handling. Back is not intercepted here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return super.onKeyDown(keyCode, event); }
}
