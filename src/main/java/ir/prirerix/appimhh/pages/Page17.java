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
import me.miritix.libs.Preferences;
import me.miritix.libs.PageHelper;

/**
 * A board of six buttons, each dialling the number in one string resource through ImageOpener.
 * There is no web view, so BACK and the lifecycle methods only call super.
 */
public class Page17 extends AppCompatActivity {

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
                // The string is read on each click, not when the listener is set.
                ImageOpener.dial(Page17.this, getString(R.string.text_142));
            }
        });
        ((FrameLayout)findViewById(R.id.button_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.dial(Page17.this, getString(R.string.text_144));
            }
        });
        ((FrameLayout)findViewById(R.id.button_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.dial(Page17.this, getString(R.string.text_145));
            }
        });
        ((FrameLayout)findViewById(R.id.button_4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.dial(Page17.this, getString(R.string.text_146));
            }
        });
        ((FrameLayout)findViewById(R.id.button_5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.dial(Page17.this, getString(R.string.text_147));
            }
        });
        ((FrameLayout)findViewById(R.id.button_6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.dial(Page17.this, getString(R.string.text_148));
            }
        });
    }

    // Main activity build
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupButtons(). Each button id must exist as a FrameLayout in this
        // layout, or setupButtons() fails on the cast or on the listener call.
        setContentView(R.layout.activity_page17);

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
        pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.iransans));
        // getSupportActionBar() refers to this toolbar only after this call, so the two lines
        // below must follow it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Needs favorites, which is created above.
        pageHelper.bind(this, favorites);

        // Organize board
        setupButtons();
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

        // Returning true keeps the menu, with search and the star hidden.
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
                favorites.addToList("favs", "Page17");

                // The icon's ConstantState is the only record of the star state used for the
                // toggle.
                return true;
            }
            // If Favorites star state is on
            else
            {
                // Change icon to off
                item.setIcon(R.drawable.toolbar_star_off);

                // Remove page from favorites list
                favorites.removeFromList("favs", "Page17");

                return true;
            }
        }

        // If search icon pressed
        if (id == R.id.action_search)
        {
            // Open search page
            ImageOpener.openPage(Page17.this, SearchPage.class);

            return true;
        }

        // The home item falls through to here after onBackPressed(), as does any id not handled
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
