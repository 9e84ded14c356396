/*
 * Builds a screen of 42 link buttons around a shared page setup. onCreate inflates the layout and
 * hands the window's decor view to a PageHelper for setup, optional search highlighting, an
 * old-Android layout adjustment, toolbar styling and binding to the Preferences store. Only after
 * all that does it call setupButtons, which needs the inflated views. The options menu comes from
 * a shared toolbar resource with its search and favorite items hidden. onOptionsItemSelected still
 * handles the home, favorite and search ids, and the favorite toggle keeps the icon and the "favs"
 * list in step. The other lifecycle and key callbacks only delegate to the superclass.
 */
package ir.prirerix.appimhh.pages;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
 * Screen with 42 tappable FrameLayouts. Each one opens the link in its string resource in the
 * in-app browser through ImageOpener. The toolbar shows no search or favorite icon.
 */
public class Page7 extends AppCompatActivity {

    // Search Query
    private String searchQuery = "";

    /**
     * Wires each of button_1 through button_42 to one string resource, and the index is not the
     * button number plus one constant. Buttons 1 to 8 use 2n+5 (button_1 → text_7, button_8 →
     * text_21), and buttons 9 to 42 use 2n+4 (button_9 → text_22, button_42 → text_88). Every id
     * must exist in activity_page7, because findViewById returns null for a missing view and the
     * following setOnClickListener call would then throw. This is why the method runs only after
     * setContentView.
     */
    public void setupButtons() {

        // Buttons OnClickListener
        FrameLayout button_1 = (FrameLayout) findViewById(R.id.button_1);
        // Each button gets its own anonymous listener. Page7.this passes the enclosing activity,
        // because inside the anonymous class plain this refers to the listener itself.
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string is read with getString when the button is tapped, not when the
                // listener is set up, so it follows the current configuration. All listeners open
                // their link in the in-app browser.
                ImageOpener.openLink(Page7.this, getString(R.string.text_7), true);
            }
        });

        // Buttons 2 to 8 continue the odd-numbered range two steps apart: button_2 → text_9,
        // button_3 → text_11, up to button_8 → text_21.
        FrameLayout button_2 = (FrameLayout) findViewById(R.id.button_2);
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_9), true);
            }
        });

        FrameLayout button_3 = (FrameLayout) findViewById(R.id.button_3);
        button_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_11), true);
            }
        });

        FrameLayout button_4 = (FrameLayout) findViewById(R.id.button_4);
        button_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_13), true);
            }
        });

        FrameLayout button_5 = (FrameLayout) findViewById(R.id.button_5);
        button_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_15), true);
            }
        });

        FrameLayout button_6 = (FrameLayout) findViewById(R.id.button_6);
        button_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_17), true);
            }
        });

        FrameLayout button_7 = (FrameLayout) findViewById(R.id.button_7);
        button_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_19), true);
            }
        });

        FrameLayout button_8 = (FrameLayout) findViewById(R.id.button_8);
        button_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_21), true);
            }
        });

        // The step changes here: button_8 used text_21 and button_9 uses text_22, so from now on
        // the indices are even and each later button again adds 2.
        FrameLayout button_9 = (FrameLayout) findViewById(R.id.button_9);
        button_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_22), true);
            }
        });

        FrameLayout button_10 = (FrameLayout) findViewById(R.id.button_10);
        button_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_24), true);
            }
        });

        FrameLayout button_11 = (FrameLayout) findViewById(R.id.button_11);
        button_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_26), true);
            }
        });

        FrameLayout button_12 = (FrameLayout) findViewById(R.id.button_12);
        button_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_28), true);
            }
        });

        FrameLayout button_13 = (FrameLayout) findViewById(R.id.button_13);
        button_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_30), true);
            }
        });

        FrameLayout button_14 = (FrameLayout) findViewById(R.id.button_14);
        button_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_32), true);
            }
        });

        FrameLayout button_15 = (FrameLayout) findViewById(R.id.button_15);
        button_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_34), true);
            }
        });

        FrameLayout button_16 = (FrameLayout) findViewById(R.id.button_16);
        button_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_36), true);
            }
        });

        FrameLayout button_17 = (FrameLayout) findViewById(R.id.button_17);
        button_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_38), true);
            }
        });

        FrameLayout button_18 = (FrameLayout) findViewById(R.id.button_18);
        button_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_40), true);
            }
        });

        FrameLayout button_19 = (FrameLayout) findViewById(R.id.button_19);
        button_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_42), true);
            }
        });

        FrameLayout button_20 = (FrameLayout) findViewById(R.id.button_20);
        button_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_44), true);
            }
        });

        FrameLayout button_21 = (FrameLayout) findViewById(R.id.button_21);
        button_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_46), true);
            }
        });

        FrameLayout button_22 = (FrameLayout) findViewById(R.id.button_22);
        button_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_48), true);
            }
        });

        FrameLayout button_23 = (FrameLayout) findViewById(R.id.button_23);
        button_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_50), true);
            }
        });

        FrameLayout button_24 = (FrameLayout) findViewById(R.id.button_24);
        button_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_52), true);
            }
        });

        FrameLayout button_25 = (FrameLayout) findViewById(R.id.button_25);
        button_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_54), true);
            }
        });

        FrameLayout button_26 = (FrameLayout) findViewById(R.id.button_26);
        button_26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_56), true);
            }
        });

        FrameLayout button_27 = (FrameLayout) findViewById(R.id.button_27);
        button_27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_58), true);
            }
        });

        FrameLayout button_28 = (FrameLayout) findViewById(R.id.button_28);
        button_28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_60), true);
            }
        });

        FrameLayout button_29 = (FrameLayout) findViewById(R.id.button_29);
        button_29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_62), true);
            }
        });

        FrameLayout button_30 = (FrameLayout) findViewById(R.id.button_30);
        button_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_64), true);
            }
        });

        FrameLayout button_31 = (FrameLayout) findViewById(R.id.button_31);
        button_31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_66), true);
            }
        });

        FrameLayout button_32 = (FrameLayout) findViewById(R.id.button_32);
        button_32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_68), true);
            }
        });

        FrameLayout button_33 = (FrameLayout) findViewById(R.id.button_33);
        button_33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_70), true);
            }
        });

        FrameLayout button_34 = (FrameLayout) findViewById(R.id.button_34);
        button_34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_72), true);
            }
        });

        FrameLayout button_35 = (FrameLayout) findViewById(R.id.button_35);
        button_35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_74), true);
            }
        });

        FrameLayout button_36 = (FrameLayout) findViewById(R.id.button_36);
        button_36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_76), true);
            }
        });

        FrameLayout button_37 = (FrameLayout) findViewById(R.id.button_37);
        button_37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_78), true);
            }
        });

        FrameLayout button_38 = (FrameLayout) findViewById(R.id.button_38);
        button_38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_80), true);
            }
        });

        FrameLayout button_39 = (FrameLayout) findViewById(R.id.button_39);
        button_39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_82), true);
            }
        });

        FrameLayout button_40 = (FrameLayout) findViewById(R.id.button_40);
        button_40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_84), true);
            }
        });

        FrameLayout button_41 = (FrameLayout) findViewById(R.id.button_41);
        button_41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_86), true);
            }
        });

        // Last button of the second range: 2·42+4 gives text_88.
        FrameLayout button_42 = (FrameLayout) findViewById(R.id.button_42);
        button_42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageOpener.openLink(Page7.this, getString(R.string.text_88), true);
            }
        });
    }

    //  Preferences
    private Preferences favorites;

    /**
     * Sets up the screen in a fixed order. favorites is created before pageHelper.bind receives
     * it, the toolbar is styled before setSupportActionBar installs it, and setupButtons runs
     * last, once every view lookup can succeed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come first, since the PageHelper below wraps the decor view and every findViewById
        // here depends on the inflated layout.
        setContentView(R.layout.activity_page7);

        // Preferences
        favorites = new Preferences(this);

        // Page helper
        PageHelper pageHelper = new PageHelper(this.getWindow().getDecorView());

        // setup is the first call on the helper; applySearch, applyLegacyLayout, styleToolbar and
        // bind all follow it on the same instance.
        pageHelper.setup();

        // Search Highlight
        Intent intentSearch = getIntent();
        // Search highlighting is optional. Without a "Search" extra, searchQuery keeps its empty
        // default and applySearch is never called. An extra holding an empty string still passes
        // this check and reaches applySearch.
        if (intentSearch.hasExtra("Search")) {
            searchQuery = intentSearch.getStringExtra("Search");
            pageHelper.applySearch(searchQuery);
        }

        // Only below Android 4.2
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // JELLY_BEAN_MR1 is API level 17, so this branch runs only on API 16 and lower, and
            // newer devices skip the legacy layout call.
            pageHelper.applyLegacyLayout();
        }

        // Initialize Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The font is loaded through ResourcesCompat so font resources also resolve on older
        // platform versions. The resulting Typeface goes to styleToolbar together with the
        // toolbar.
        pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.iransans));
        setSupportActionBar(toolbar);
        // getSupportActionBar is usable here because setSupportActionBar has just installed the
        // toolbar. The two flags show the up arrow, whose taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // bind receives both the activity and the same Preferences object that the favorite toggle
        // in onOptionsItemSelected writes to.
        pageHelper.bind(this, favorites);

        // Called last, so the 42 listeners are attached only after every helper call above has run
        // on the inflated layout.
        setupButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared toolbar menu and then hides two of its items. Returning true below
        // makes the menu display.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        // Disable Unnecessary Icons
        MenuItem search_icon = menu.findItem(R.id.action_search);
        // findItem returns null when the menu lacks an id, so toolbar_menu must define both
        // action_search and action_fav, or these setVisible calls throw.
        search_icon.setVisible(false);
        MenuItem fav_icon = menu.findItem(R.id.action_fav);
        fav_icon.setVisible(false);

        return true;
    }

    /**
     * Only delegates to the superclass; no views or listeners are released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Key events go straight to the superclass, so the back key keeps the default Activity
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch checks one id. The home branch does not return, so after onBackPressed
        // control falls through the other checks and ends in the superclass call. The favorite and
        // search branches return true to mark the event handled.
        int id = item.getItemId();

        // Back Button
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Toolbar Fav Button
        if (id == R.id.action_fav) {
            // The favorite state is read from the icon alone: a fresh star_off drawable is loaded
            // and its ConstantState compared with the item's current icon. Equal means off, so the
            // tap turns it on and adds "Page7" to the "favs" list. Any other icon counts as on, so
            // it is set back to star_off and "Page7" is removed. Example: two taps starting from
            // star_off first add and then remove the entry.
            Drawable favOff = getResources().getDrawable(R.drawable.toolbar_star_off);
            if (item.getIcon().getConstantState().equals(favOff.getConstantState())) {
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs", "Page7");
                return true;
            } else {
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs", "Page7");
                return true;
            }
        }

        // Toolbar Search Button
        if (id == R.id.action_search) {
            // Starts SearchPage through ImageOpener and reports the item as handled.
            ImageOpener.openPage(this, SearchPage.class);
            return true;
        }

        // Reached for the home id and for any item not handled above, and the superclass decides
        // the result for them.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pause and resume only delegate; no state is saved or restored here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
