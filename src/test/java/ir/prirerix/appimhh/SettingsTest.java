/*
 * Checks that the settings page stores the chosen text size and font in Preferences, shows them as
 * checked when reopened, and that pages and ContentAdapter read them back. Every test builds a
 * Preferences on the application context. The keys conf_text_size and conf_font_pos, written by
 * the radio buttons, are the same ones ContentAdapter turns into a size delta and a typeface.
 */
package ir.prirerix.appimhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ir.prirerix.appimhh.pages.ConfigsPage;
import ir.prirerix.appimhh.pages.Page10;
import ir.prirerix.appimhh.pages.Page3;

import java.util.Collections;

import me.miritix.libs.Preferences;
import me.miritix.libs.content.ContentAdapter;
import me.miritix.libs.content.ContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 13: the settings, and the rules that apply them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application context shared by Preferences, the font lookups and the adapters in these
     * tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Whether the radio button at a child position of the group is checked; it assumes every child
     * of the group is a RadioButton, in display order.
     */
    private static boolean checked(ConfigsPage page, int group, int position) {
        return ((RadioButton) ((RadioGroup) page.findViewById(group)).getChildAt(position)).isChecked();
    }

    @Test
    public void choiceIsSavedShownAndApplied() {
        ConfigsPage configs = Robolectric.setupActivity(ConfigsPage.class);
        // Defaults before any choice: size at position 1 and font at position 0.
        assertTrue(checked(configs, R.id.text_sizes, 1));
        assertTrue(checked(configs, R.id.fonts, 0));
        ((RadioGroup) configs.findViewById(R.id.text_sizes)).getChildAt(3).performClick();
        ((RadioGroup) configs.findViewById(R.id.fonts)).getChildAt(1).performClick();
        // Clicking size position 3 stored textSizeHuge, while font position 1 stored the index 1
        // itself.
        Preferences preferences = new Preferences(app);
        assertEquals(ConfigsPage.textSizeHuge, preferences.getInt("conf_text_size"));
        assertEquals(1, preferences.getInt("conf_font_pos"));
        // A fresh settings page must restore both checks from storage.
        ConfigsPage again = Robolectric.setupActivity(ConfigsPage.class);
        assertTrue(checked(again, R.id.text_sizes, 3));
        assertTrue(checked(again, R.id.fonts, 1));

        Typeface koodak = ResourcesCompat.getFont(app, R.font.ir_koodak);
        Page10 page = Robolectric.setupActivity(Page10.class);
        TextView label = (TextView) ((ViewGroup) page.findViewById(R.id.button_1)).getChildAt(0);
        // Dividing the pixel size by scaledDensity gives sp: the 16 sp label plus 6 for the huge
        // size gives 22, within 0.01.
        assertEquals(16 + 6, label.getTextSize() / page.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertSame(koodak, label.getTypeface());
        RecyclerView gallery = (RecyclerView) ((ViewGroup) Robolectric.setupActivity(Page3.class).findViewById(R.id.content_1)).getChildAt(0);
        ContentAdapter adapter = (ContentAdapter) gallery.getAdapter();
        // In the gallery list the same choice appears as a delta of 6 and the koodak typeface.
        assertEquals(6, adapter.textSizeDelta, 0);
        assertSame(koodak, adapter.typeface);
    }

    @Test
    public void contentAdapterTakesTheThreeSizesAndAFontInsideTheList() {
        Preferences preferences = new Preferences(app);
        // Pairs of stored value and expected delta: 0 and 16 both give 0, small gives -2, large 2
        // and huge 6.
        int[][] sizes = {{0, 0}, {ConfigsPage.textSizeSmall, -2}, {16, 0}, {ConfigsPage.textSizeLarge, 2}, {ConfigsPage.textSizeHuge, 6}};
        for (int[] size : sizes) {
            preferences.putInt("conf_text_size", size[0]);
            // Each value is checked on a new adapter built right after the write, so the adapter
            // must read the setting when constructed.
            assertEquals(size[1], new ContentAdapter(app, new ContentView(), "").textSizeDelta, 0);
        }
        preferences.putInt("conf_font_pos", 0);
        // Font position 0 gives a null typeface and position 1 gives koodak. A position equal to
        // fontIds.size(), one past the end, falls back to null.
        assertNull(new ContentAdapter(app, new ContentView(), "").typeface);
        preferences.putInt("conf_font_pos", 1);
        assertSame(ResourcesCompat.getFont(app, R.font.ir_koodak), new ContentAdapter(app, new ContentView(), "").typeface);
        preferences.putInt("conf_font_pos", ConfigsPage.fontIds.size());
        assertNull(new ContentAdapter(app, new ContentView(), "").typeface);
    }

    @Test
    public void listKeepsOneCopyAndRemovingAnAbsentValueChangesNothing() {
        Preferences preferences = new Preferences(app);
        // Adding the same value twice keeps a single copy, and removing Page9, which was never
        // added, leaves Page2 in place.
        preferences.addToList("favs", "Page2");
        preferences.addToList("favs", "Page2");
        preferences.removeFromList("favs", "Page9");
        assertEquals(Collections.singleton("Page2"), app.getSharedPreferences("preferences", 0).getStringSet("favs", null));
    }
}
