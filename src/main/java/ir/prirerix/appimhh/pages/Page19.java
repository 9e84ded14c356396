package ir.prirerix.appimhh.pages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import ir.prirerix.appimhh.R;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.Preferences;
import me.miritix.libs.PageHelper;

/**
 * A board page with no toolbar: it neither styles one nor sets a support action bar, and it
 * inflates no menu. Of its six buttons, five open other pages and button_2 opens a link.
 */
public class Page19 extends AppCompatActivity {

    // Search
    private String searchQuery = "";

    // Favorites
    private Preferences favorites;

    // Board buttons
    public void setupButtons()
    {
        ((FrameLayout)findViewById(R.id.button_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.openPage(Page19.this, Page20.class);
            }
        });
        ((FrameLayout)findViewById(R.id.button_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link with the system. The other buttons open activities instead.
                ImageOpener.openLink(Page19.this, getString(R.string.text_151), false);
            }
        });
        ((FrameLayout)findViewById(R.id.button_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.openPage(Page19.this, Page7.class);
            }
        });
        ((FrameLayout)findViewById(R.id.button_4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.openPage(Page19.this, Page23.class);
            }
        });
        ((FrameLayout)findViewById(R.id.button_5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.openPage(Page19.this, Page24.class);
            }
        });
        ((FrameLayout)findViewById(R.id.button_6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.openPage(Page19.this, Page25.class);
            }
        });
    }

    // Main activity build
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupButtons(), whose FrameLayout casts need these ids in this layout.
        setContentView(R.layout.activity_page19);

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
            // getStringExtra returns null when the extra exists but is not a String, so
            // applySearch may receive null.
            pageHelper.applySearch(searchQuery);
        }

        // Older platform versions only
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) pageHelper.applyLegacyLayout();

        // Only favorites is applied here. No toolbar is set up on this page.
        pageHelper.bind(this, favorites);

        // Organize board
        setupButtons();
    }

    // No menu is inflated on this page
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so this page's options menu has no items.
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    // Hardware BACK key listener
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With no page history to walk, BACK gets the default handling.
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
                favorites.addToList("favs", "Page19");

                return true;
            }
            // If Favorites star state is on
            else
            {
                // Change icon to off
                item.setIcon(R.drawable.toolbar_star_off);

                // Remove page from favorites list
                favorites.removeFromList("favs", "Page19");

                return true;
            }
        }

        // If search icon pressed
        if (id == R.id.action_search)
        {
            // Open search page
            ImageOpener.openPage(Page19.this, SearchPage.class);

            return true;
        }

        // The home item falls through to here after onBackPressed(), along with any id not handled
        // above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
