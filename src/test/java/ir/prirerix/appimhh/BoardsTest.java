/*
 * Robolectric tests that build page activities, click their buttons by the id name button_n and
 * check the intent each click starts. They cover two hub pages whose tiles open other pages or one
 * external link, a board of forty-two in-app links, three phone boards, and three contact pages
 * that dial, send an SMS and write an email. Expected values come from button labels or string
 * resources, so the tests follow the layouts' texts.
 */
package ir.prirerix.appimhh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.prirerix.appimhh.pages.*;

import java.util.HashSet;
import java.util.Set;

import me.miritix.libs.activity.Webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 3, 6, 7 and 8: the hubs, the link board, the phone boards and the contact pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardsTest {

    /** Taps button_n and gives the intent it started. */
    private static Intent tap(Activity page, int n) {
        // An id name with no resource gives 0, findViewById then gives null, and the click fails
        // with a NullPointerException. performClick runs the listener at once.
        page.findViewById(page.getResources().getIdentifier("button_" + n, "id", page.getPackageName())).performClick();
        // Pops the next intent the activity started, or null when the click started none, so each
        // tap reads only its own intent.
        return shadowOf(page).getNextStartedActivity();
    }

    /** The label of button_n, which shows what the button acts on. */
    private static String label(Activity page, int n) {
        ViewGroup button = page.findViewById(page.getResources().getIdentifier("button_" + n, "id", page.getPackageName()));
        // Each button is a group whose first child is the TextView showing its number or link.
        return ((TextView) button.getChildAt(0)).getText().toString();
    }

    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void hubTilesOpenTheirPagesAndTheFlaggedOneALink() {
        Page12 services = Robolectric.setupActivity(Page12.class);
        // A null entry marks the tile that opens a link with ACTION_VIEW instead of a page. Index
        // i stands for button_(i+1), so button_2 here is the link tile.
        Class<?>[] pages12 = {Page13.class, null, Page14.class, Page15.class, Page7.class, Page16.class, Page17.class, Page18.class};
        Page19 more = Robolectric.setupActivity(Page19.class);
        Class<?>[] pages19 = {Page20.class, null, Page7.class, Page23.class, Page24.class, Page25.class};
        // Each row holds the hub, its expected pages and the string resource of its link.
        for (Object[] hub : new Object[][] {{services, pages12, R.string.text_139}, {more, pages19, R.string.text_151}}) {
            Activity page = (Activity) hub[0];
            Class<?>[] pages = (Class<?>[]) hub[1];
            for (int i = 0; i < pages.length; i++) {
                Intent intent = tap(page, i + 1);
                if (pages[i] != null) {
                    assertOpens(pages[i], intent);
                } else {
                    assertEquals(Intent.ACTION_VIEW, intent.getAction());
                    assertEquals(page.getString((Integer) hub[2]), intent.getDataString());
                }
            }
        }
    }

    @Test
    public void linkBoardOpensEachLinkInTheInAppBrowser() {
        Page7 links = Robolectric.setupActivity(Page7.class);
        Set<String> opened = new HashSet<>();
        for (int n = 1; n <= 42; n++) {
            Intent intent = tap(links, n);
            assertOpens(Webview.class, intent);
            // Each link must equal the text its button shows.
            assertEquals(label(links, n), intent.getStringExtra("url"));
            opened.add(intent.getStringExtra("url"));
        }
        // Each button opens a link of its own.
        assertEquals(42, opened.size());
    }

    @Test
    public void phoneBoardsDialTheirNumbers() {
        // Each row is a page and its number of phone buttons, which are tapped from button_1 up to
        // that count.
        for (Object[] board : new Object[][] {{Page9.class, 20}, {Page17.class, 6}, {Page24.class, 4}}) {
            Activity page = Robolectric.setupActivity((Class<? extends Activity>) board[0]);
            Set<String> dialled = new HashSet<>();
            for (int n = 1; n <= (Integer) board[1]; n++) {
                Intent intent = tap(page, n);
                assertEquals(Intent.ACTION_DIAL, intent.getAction());
                assertEquals("tel:" + label(page, n), intent.getDataString());
                dialled.add(intent.getDataString());
            }
            // Each button dials a number of its own.
            assertEquals(board[1], dialled.size());
        }
    }

    @Test
    public void contactPagesCallTextAndMail() {
        // Each row gives the page, the number it dials, the SMS body and the mail subject. The SMS
        // recipient text_132 and the mail address text_135 are the same for all three, and Page10
        // and Page25 expect the same SMS body.
        Object[][] contacts = {{Page10.class, R.string.text_91, R.string.text_133, R.string.text_136},
                {Page18.class, R.string.text_142, R.string.text_149, R.string.text_150},
                {Page25.class, R.string.text_153, R.string.text_133, R.string.text_157}};
        for (Object[] contact : contacts) {
            Activity page = Robolectric.setupActivity((Class<? extends Activity>) contact[0]);
            Intent call = tap(page, 1);
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertEquals("tel:" + page.getString((Integer) contact[1]), call.getDataString());
            Intent sms = tap(page, 2);
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("smsto:" + page.getString(R.string.text_132), sms.getDataString());
            assertEquals(page.getString((Integer) contact[2]), sms.getStringExtra("sms_body"));
            Intent mail = tap(page, 3);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:" + page.getString(R.string.text_135), mail.getDataString());
            assertEquals(page.getString((Integer) contact[3]), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        // A fresh Page10 is set up, and its fourth button must open Page11.
        assertOpens(Page11.class, tap(Robolectric.setupActivity(Page10.class), 4));
    }
}
