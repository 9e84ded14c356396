/*
 * Checks page chrome: the toolbar title's text and font, its up button, the favorites star in its
 * menu, and the right-aligned fallback layout applied by PageHelper. The title and the up arrow
 * have no ids, so a helper finds them by scanning the toolbar's direct children for the first view
 * of a given class. Favorites are read directly from the preferences file named preferences under
 * the key favs.
 */
package ir.prirerix.appimhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ir.prirerix.appimhh.pages.Page10;
import ir.prirerix.appimhh.pages.Page14;
import ir.prirerix.appimhh.pages.Page2;
import ir.prirerix.appimhh.pages.Page24;

import java.util.Collections;
import java.util.Set;

import me.miritix.libs.PageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11, 14, 15 and 16: the static page, the toolbars, the favorites and the right-to-left
 * fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /** The child of the toolbar of the given type: its title or its up arrow. */
    private static <T extends View> T toolbarChild(Activity page, Class<T> type) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Returns the first match, so child order decides which TextView counts as the title.
            // ImageButton is not a TextView, so the two lookups never return the same child.
            if (type.isInstance(toolbar.getChildAt(i))) {
                return type.cast(toolbar.getChildAt(i));
            }
        }
        // Throwing AssertionError reports a missing child as a test failure rather than a null
        // pointer.
        throw new AssertionError("no " + type.getSimpleName() + " in the toolbar");
    }

    @Test
    public void staticPageShowsItsTitle() {
        Page14 page = Robolectric.setupActivity(Page14.class);
        assertEquals(page.getString(R.string.title_page14), toolbarChild(page, TextView.class).getText().toString());
    }

    @Test
    public void toolbarTitleHasThePageFontAndTheUpArrowGoesBack() {
        Page2 koodak = Robolectric.setupActivity(Page2.class);
        // assertSame expects ResourcesCompat to hand back one shared typeface per font id, so the
        // page and the test see the same instance.
        assertSame(ResourcesCompat.getFont(koodak, R.font.ir_koodak), toolbarChild(koodak, TextView.class).getTypeface());
        Page24 iransans = Robolectric.setupActivity(Page24.class);
        assertSame(ResourcesCompat.getFont(iransans, R.font.iransans), toolbarChild(iransans, TextView.class).getTypeface());
        // Clicking the up arrow must finish the page.
        toolbarChild(koodak, ImageButton.class).performClick();
        assertTrue(koodak.isFinishing());
    }

    @Test
    public void starAddsThePageToFavoritesAndASecondTapRemovesIt() {
        Page2 page = Robolectric.setupActivity(Page2.class);
        // Runs pending main-thread work before the toolbar menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem star = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav);
        // The star is hidden in the toolbar, yet selecting it through onOptionsItemSelected still
        // toggles the favorite.
        assertFalse(star.isVisible());
        assertTrue(page.onOptionsItemSelected(star));
        // The page is stored by its simple class name in a string set. After the second tap the
        // key stays with an empty set, because an absent key would read as null and fail the
        // emptySet check.
        assertEquals(Collections.singleton("Page2"), favorites(page));
        assertTrue(page.onOptionsItemSelected(star));
        assertEquals(Collections.emptySet(), favorites(page));
    }

    private static Set<String> favorites(Activity page) {
        // Mode 0 is MODE_PRIVATE; the result is null when the key was never written.
        return page.getSharedPreferences("preferences", 0).getStringSet("favs", null);
    }

    @Test
    public void legacyLayoutRightAlignsTheTexts() {
        Page10 page = Robolectric.setupActivity(Page10.class);
        // The legacy layout is applied by hand to the whole decor view after setup.
        new PageHelper(page.getWindow().getDecorView()).applyLegacyLayout();
        // The parent of button_1 is taken to hold all the button tiles, and each tile's first
        // child is taken as its label.
        ViewGroup buttons = (ViewGroup) page.findViewById(R.id.button_1).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) buttons.getChildAt(i)).getChildAt(0);
            // The mask keeps only horizontal gravity, so a vertical setting such as centering does
            // not affect the check.
            assertEquals(Gravity.RIGHT, label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        assertEquals(Gravity.RIGHT, toolbarChild(page, TextView.class).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
