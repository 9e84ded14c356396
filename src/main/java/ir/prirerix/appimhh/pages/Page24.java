/*
 * Gives each of four layout buttons a click handler that passes a phone number string to
 * ImageOpener.dial, beneath the same styled toolbar the other pages use. onCreate sets the layout,
 * favorites store and helpers, styles the toolbar with the iransans font, then calls setupButtons
 * last, since the buttons are found in the inflated layout. The search item stays in the toolbar
 * menu and opens SearchPage. Back, destroy, pause and resume add nothing to the superclass
 * behavior.
 */
package ir.prirerix.appimhh.pages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
 * A menu screen of four dial buttons under a toolbar; only the favorites button is hidden here.
 */
public class Page24 extends AppCompatActivity {
    // Preference Setup
    private Preferences favorites;

    /* Variables */
    private String searchQuery = "";

    // Layout Setup
    public void setupButtons() {
        // First
        FrameLayout button_1 = (FrameLayout) findViewById(R.id.button_1);
        // Each button dials the number in its own string resource, text_153 through text_156
        // in order.
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string resource is read on each click, not when the listener is set.
                ImageOpener.dial(Page24.this, getString(R.string.text_153));
            }
        });

        // Second
        FrameLayout button_2 = (FrameLayout) findViewById(R.id.button_2);
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Second button, second resource in the sequence.
                ImageOpener.dial(Page24.this, getString(R.string.text_154));
            }
        });

        // Third
        FrameLayout button_3 = (FrameLayout) findViewById(R.id.button_3);
        button_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Third button uses text_155.
                ImageOpener.dial(Page24.this, getString(R.string.text_155));
            }
        });

        // Fourth
        FrameLayout button_4 = (FrameLayout) findViewById(R.id.button_4);
        button_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fourth button uses text_156.
                ImageOpener.dial(Page24.this, getString(R.string.text_156));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupButtons and the toolbar lookup below both read views from this layout, so it is set
        // first.
        setContentView(R.layout.activity_page24);

        // Preference settings
        favorites = new Preferences(Page24.this);

        // Helpers Setup
        PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
        pageHelper.setup();

        Intent intent = getIntent();
        // Without a "Search" extra, searchQuery keeps its empty default and applySearch is
        // skipped.
        if (intent.hasExtra("Search")) { // For search queries
            searchQuery = intent.getStringExtra("Search");
            pageHelper.applySearch(searchQuery);
        }

        // JELLY_BEAN_MR1 is API 17, so only API 16 and older get the legacy layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }

        // Toolbar Setup
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This page styles its toolbar with iransans instead of the ir_koodak font.
        pageHelper.styleToolbar(toolbar, android.support.v4.content.res.ResourcesCompat.getFont(this, R.font.iransans));

        setSupportActionBar(toolbar);
        // Used only after setSupportActionBar, so it configures the toolbar found above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // bind receives the favorites store created at the start of onCreate.
        pageHelper.bind(Page24.this, favorites);

        // Runs after setContentView, since each button is looked up by id in that layout.
        setupButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // disables favorites button
        MenuItem favButton = menu.findItem(R.id.action_fav);
        // Only favorites is hidden, so the search item remains visible and reaches the
        // action_search branch below.
        favButton.setVisible(false);

        return true;
    }

    @Override
    protected void onDestroy() {
        // No web view here, so there is nothing to forward before the superclass call.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always gets the default handling on this page.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar buttons click response
        int id = item.getItemId();

        // The up arrow enabled in onCreate follows the Back path; with no return, control runs the
        // id checks below, matches none, and returns the superclass result.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        // Inserts the id of this page to the "favs" set
        if (id == R.id.action_fav) {
            // Check which state is the favorites button in
            if ((item.getIcon().getConstantState()).equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", Page24.class.getSimpleName()/** returns the ID of the page **/);
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", Page24.class.getSimpleName());
            }

            return true;
        }
        // Invokes the search page
        if (id == R.id.action_search) {
            // Reachable here because search is left visible; SearchPage is opened through
            // ImageOpener with this activity as the source.
            ImageOpener.openPage(this, SearchPage.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // A plain pass-through, as is onResume below.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
