/*
 * Builds a content screen whose twenty FrameLayout buttons each pass a fixed string resource to
 * ImageOpener.dial, under a toolbar whose up arrow acts as Back. onCreate works in order: it
 * inflates the layout, creates the Preferences store, and lets PageHelper set up the decor view
 * and apply any incoming search term. It then switches to the legacy layout below API 17, styles
 * and installs the toolbar, binds PageHelper to the activity and store, and attaches the button
 * listeners. The options menu hides its search and favorite items; selecting the favorite item
 * flips its star icon and adds or removes "Page9" in the "favs" list.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import ir.prirerix.appimhh.R;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

/**
 * Screen for one content page. Each button dials the number in a string resource, and a term
 * passed in the "Search" extra is highlighted.
 */
public class Page9 extends AppCompatActivity {

    /**
     * Stays empty unless the launching intent carries a "Search" extra; onCreate only forwards it
     * to PageHelper.applySearch, and nothing else here reads it.
     */
    private String searchQuery="";
    /**
     * Assigned in onCreate and used both by PageHelper.bind and by the favorite toggle in
     * onOptionsItemSelected, which therefore relies on onCreate having run first.
     */
    private Preferences favorites;

    /**
     * Each button dials the number in its own string resource. The mapping is fixed here and
     * is not read from the layout.
     */
    public void setupButtons(){
        ((FrameLayout)findViewById(R.id.button_1)).setOnClickListener(new View.OnClickListener() {
            // Each cast assumes the id resolves to a FrameLayout in activity_page9: a missing id
            // gives a NullPointerException and another view type gives a ClassCastException, both
            // raised while onCreate is still running.
            @Override
            public void onClick(View view) {
                // The string is read on each click rather than stored. Resource numbers step by
                // two, so button n reads text_(89 + 2n): button_1 uses text_91, and button_5 uses
                // 89 + 10 = text_99.
                ImageOpener.dial(Page9.this, getString(R.string.text_91));
            }
        });
        ((FrameLayout)findViewById(R.id.button_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_93));
            }
        });
        ((FrameLayout)findViewById(R.id.button_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_95));
            }
        });
        ((FrameLayout)findViewById(R.id.button_4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_97));
            }
        });
        ((FrameLayout)findViewById(R.id.button_5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_99));
            }
        });
        ((FrameLayout)findViewById(R.id.button_6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_101));
            }
        });
        ((FrameLayout)findViewById(R.id.button_7)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_103));
            }
        });
        ((FrameLayout)findViewById(R.id.button_8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_105));
            }
        });
        ((FrameLayout)findViewById(R.id.button_9)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_107));
            }
        });
        ((FrameLayout)findViewById(R.id.button_10)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_109));
            }
        });
        ((FrameLayout)findViewById(R.id.button_11)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_111));
            }
        });
        ((FrameLayout)findViewById(R.id.button_12)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_113));
            }
        });
        ((FrameLayout)findViewById(R.id.button_13)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_115));
            }
        });
        ((FrameLayout)findViewById(R.id.button_14)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_117));
            }
        });
        ((FrameLayout)findViewById(R.id.button_15)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_119));
            }
        });
        ((FrameLayout)findViewById(R.id.button_16)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_121));
            }
        });
        ((FrameLayout)findViewById(R.id.button_17)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_123));
            }
        });
        ((FrameLayout)findViewById(R.id.button_18)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_125));
            }
        });
        ((FrameLayout)findViewById(R.id.button_19)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.dial(Page9.this, getString(R.string.text_127));
            }
        });
        ((FrameLayout)findViewById(R.id.button_20)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Last entry in the sequence: 89 + 2 × 20 = text_129.
                ImageOpener.dial(Page9.this, getString(R.string.text_129));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because the decor view handed to PageHelper, the toolbar lookup
        // and every findViewById in setupButtons need the inflated layout.
        setContentView(R.layout.activity_page9);
        // Created before bind below, which receives it.
        favorites = new Preferences(this);

        // PageHelper is given the window's decor view, the root that contains the inflated layout.
        // setup runs on this instance before applySearch, applyLegacyLayout, styleToolbar and
        // bind.
        PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
        pageHelper.setup();
        Intent i = getIntent();
        // Without the extra, searchQuery keeps its empty default and applySearch is not called at
        // all.
        if(i.hasExtra("Search")) {
            searchQuery = i.getStringExtra("Search");
            pageHelper.applySearch(searchQuery);
        }

        // JELLY_BEAN_MR1 is API 17, so applyLegacyLayout runs only on API 16 and lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar gets the bundled iransans font before it becomes the action bar;
        // ResourcesCompat.getFont loads font resources on API levels that lack native
        // font-resource support.
        pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.iransans));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given a
        // Toolbar. Home-as-up shows the up arrow, and its clicks reach onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pageHelper.bind(this, favorites);

        setupButtons();


    }



    /**
     * These lifecycle overrides and onKeyDown only call the superclass; the page holds nothing to
     * start or release.
     */
    @Override
    protected void onResume() {
        super.onResume();
        }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Both the search and favorite items are hidden on this page; returning true still lets
        // the menu be displayed.
        inflater.inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_fav).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home check does not return, so control falls through the later id checks, which
        // cannot match, and ends at super.onOptionsItemSelected.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if(id==R.id.action_fav)
        {
            // The current state is read from the icon itself. A ConstantState matching
            // toolbar_star_off means "not a favorite", so the icon turns on and "Page9" is added;
            // any other icon turns it off and removes the entry. The favorites list is not
            // consulted here.
            if(item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())){
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs","Page9");
            }
            else{
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs","Page9");
            }
            // Returning true marks the click as handled, so the superclass does not process it.
            return true;
        }
        if(id==R.id.action_search){
            ImageOpener.openPage(this,SearchPage.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
