/*
 * Checks the start of the app against Robolectric's paused main looper. Time is advanced by hand
 * to show the splash waiting about three seconds before starting MainPage and finishing. Then each
 * numbered tile of the main page and its search action are clicked to see which activity each one
 * starts.
 */
package ir.prirerix.appimhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import ir.prirerix.appimhh.pages.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1 and 2: the splash, then the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainPageAfterThreeSeconds() {
        SplashPage splash = Robolectric.setupActivity(SplashPage.class);
        // At 2.9 s nothing has started and the splash is still alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // 200 ms more, 3.1 s in all, passes the delay, so MainPage is started and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainPageTilesAndSearchOpenTheirPages() {
        MainPage main = Robolectric.setupActivity(MainPage.class);
        // The class at index i is the page expected from tile button_(i+1), so this order must
        // follow the tile ids.
        Class<?>[] pages = {Page2.class, Page3.class, Page4.class, Page5.class, Page6.class,
                Page8.class, Page9.class, Page10.class, Page12.class, Page19.class, Page21.class,
                Page22.class, ConfigsPage.class};
        for (int i = 0; i < pages.length; i++) {
            // Looks up ids by name, button_1 to button_13; getIdentifier returns 0 for a missing
            // name.
            int id = main.getResources().getIdentifier("button_" + (i + 1), "id", main.getPackageName());
            assertTrue(main.findViewById(id).performClick());
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Runs pending main-thread work before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The main page hides the favorites star but shows search, and the search action starts
        // SearchPage.
        assertFalse(toolbar.getMenu().findItem(R.id.action_fav).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.action_search).isVisible());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        assertEquals(SearchPage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
