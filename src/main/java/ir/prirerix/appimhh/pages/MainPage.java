/*
 * Builds the app's main menu. It styles its own texts and toolbar through PageHelper with the
 * saved settings, then wires each of thirteen tiles to open one page class, the last being the
 * settings page. The toolbar menu offers search, which opens the search page, and Up acts as Back.
 */
package ir.prirerix.appimhh.pages;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import ir.prirerix.appimhh.R;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

/**
 * The main menu: one tile for each page that no other page opens, and one for the settings.
 */
public class MainPage extends AppCompatActivity {
    private Preferences preferences;

    /** The pages of button_1 to button_13, in order. */
    private static final Class<?>[] pages = {Page2.class, Page3.class, Page4.class, Page5.class,
            Page6.class, Page8.class, Page9.class, Page10.class, Page12.class, Page19.class,
            Page21.class, Page22.class, ConfigsPage.class};
    /**
     * Must keep the same length and order as pages. setupButtons walks this array and uses each
     * index i to pick pages[i], so button_1 opens Page2 and button_13 opens ConfigsPage.
     */
    private static final int[] buttons = {R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8,
            R.id.button_9, R.id.button_10, R.id.button_11, R.id.button_12, R.id.button_13};

    public void setupButtons() {
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own class; the
            // loop index itself can't be captured.
            final Class<?> page = pages[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageOpener.openPage(MainPage.this, page);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        preferences = new Preferences(this);

        PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
        pageHelper.setup();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.iransans));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setup, which gave every text the default font, so the size and font saved in
        // ConfigsPage take over where bind applies them.
        pageHelper.bind(MainPage.this, preferences);

        setupButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // The search item stays, the star is hidden.
        menu.findItem(R.id.action_fav).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up acts as Back here. With no return, the item still goes on to the search check and
        // then to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_search) {
            ImageOpener.openPage(this, SearchPage.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
