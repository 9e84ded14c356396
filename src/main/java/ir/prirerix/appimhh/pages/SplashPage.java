/*
 * Shows a startup screen, then hands off to MainPage through a delayed callback on a Handler owned
 * by the activity. onCreate repeats the PageHelper setup, search-extra handling, legacy-layout
 * switch and binding used by Page9. onDestroy empties the handler's queue before the superclass
 * teardown.
 */
package ir.prirerix.appimhh.pages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import ir.prirerix.appimhh.R;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

public class SplashPage extends AppCompatActivity {
    /**
     * Set only from a "Search" extra and only forwarded to applySearch.
     */
    private String searchQuery="";

    private Preferences favorites;

    /**
     * Final and created with the activity, so onDestroy clears the same queue that onCreate posted
     * to.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_page);

        favorites = new Preferences(this);

        PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
        pageHelper.setup();
        Intent i = getIntent();
        if(i.hasExtra("Search")) {
            searchQuery = i.getStringExtra("Search");
            pageHelper.applySearch(searchQuery);
        }

        // The Handler posts to the main thread's looper. After 3000 ms (3 s) it opens MainPage and
        // finishes this screen, so Back from MainPage does not return here. Leaving this screen
        // first cancels it in onDestroy.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ImageOpener.openPage(SplashPage.this, MainPage.class);

                // close this activity
                finish();
            }
        }, 3000);
        // The delayed runnable runs on this same main thread, so it cannot fire before onCreate
        // finishes these remaining steps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }
        pageHelper.bind(this, favorites);
    }

    /**
     * These lifecycle overrides and onKeyDown only call the superclass.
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
        // A null token removes every pending callback and message on this handler, not just the
        // hand-off runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the screen has an empty menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if(id==R.id.action_fav)
        {
            // Same icon-driven toggle as in Page9, keyed here as "SplashPage" in the "favs" list.
            if(item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())){
                item.setIcon(R.drawable.toolbar_star_on);
                favorites.addToList("favs","SplashPage");
            }
            else{
                item.setIcon(R.drawable.toolbar_star_off);
                favorites.removeFromList("favs","SplashPage");
            }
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
