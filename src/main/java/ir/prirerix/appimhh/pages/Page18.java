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
 * A board of three buttons handing one, two and three string values to ImageOpener.
 */
public class Page18 extends AppCompatActivity {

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
                ImageOpener.dial(Page18.this, getString(R.string.text_142));
            }
        });
        ((FrameLayout)findViewById(R.id.button_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOpener.sendSms(Page18.this, getString(R.string.text_132), getString(R.string.text_149));
            }
        });
        ((FrameLayout)findViewById(R.id.button_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third value is an empty string literal, not a resource.
                ImageOpener.sendEmail(Page18.this, getString(R.string.text_135), getString(R.string.text_150), "");
            }
        });
    }

    // Main activity build
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupButtons(). Each button id must be a FrameLayout in this layout, or
        // the cast there throws.
        setContentView(R.layout.activity_page18);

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
        // The support action bar calls below depend on this toolbar being set first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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
        // With no web history here, BACK goes straight to the default handling.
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
                favorites.addToList("favs", "Page18");

                // The star state is read from the icon's ConstantState, not from the favorites
                // list.
                return true;
            }
            // If Favorites star state is on
            else
            {
                // Change icon to off
                item.setIcon(R.drawable.toolbar_star_off);

                // Remove page from favorites list
                favorites.removeFromList("favs", "Page18");

                return true;
            }
        }

        // If search icon pressed
        if (id == R.id.action_search)
        {
            // Open search page
            ImageOpener.openPage(Page18.this, SearchPage.class);

            return true;
        }

        // The home item reaches this line too, since it does not return after onBackPressed().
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
