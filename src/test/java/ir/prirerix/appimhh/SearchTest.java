/*
 * Runs the search end to end. A query typed into the toolbar's SearchView fills the result list,
 * and the tapped result starts its page with the query in the Search extra; that page then marks
 * the query in red. A second test calls SearchEngine directly for the empty query and for letter
 * case.
 */
package ir.prirerix.appimhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.prirerix.appimhh.pages.Page10;
import ir.prirerix.appimhh.pages.Page19;
import ir.prirerix.appimhh.pages.Page25;
import ir.prirerix.appimhh.pages.Page9;
import ir.prirerix.appimhh.pages.SearchPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.miritix.libs.SearchEngine;
import me.miritix.libs.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: the search, and the marks it leaves on the page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void typingListsMatchingPagesAndTheChosenOneMarksTheQuery() {
        SearchPage search = Robolectric.setupActivity(SearchPage.class);
        // Runs pending main-thread work before the menu's search field is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = search.findViewById(R.id.toolbarsearch);
        SearchView field = (SearchView) toolbar.getMenu().findItem(R.id.menu_toolbarsearch).getActionView();
        // Passing false sets the text without submitting it, so the results must come from the
        // text change alone.
        field.setQuery("5550093", false);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // The list is laid out by hand so it creates its rows; this query must match exactly one
        // page.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        assertEquals(1, results.getChildCount());
        ViewGroup row = (ViewGroup) results.getChildAt(0);
        assertEquals(search.getString(R.string.title_page9), ((TextView) row.findViewById(R.id.result_title)).getText().toString());
        assertEquals(search.getString(R.string.text_93), ((TextView) row.findViewById(R.id.result_text)).getText().toString());

        // Clicking the row starts Page9 with the raw query as the Search extra.
        row.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(Page9.class.getName(), intent.getComponent().getClassName());
        assertEquals("5550093", intent.getStringExtra("Search"));
        // Starting Page9 with that same intent lets it find the query in the label of button_2.
        Page9 page = Robolectric.buildActivity(Page9.class, intent).setup().get();
        CharSequence label = ((TextView) ((ViewGroup) page.findViewById(R.id.button_2)).getChildAt(0)).getText();
        String text = label.toString();
        ForegroundColorSpan[] marks = ((Spanned) label).getSpans(0, label.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(Color.RED, marks[0].getForegroundColor());
        // Exactly one red span must cover the query: it starts at the query's first index and ends
        // seven characters later, the query's length.
        assertEquals(text.indexOf("5550093"), ((Spanned) label).getSpanStart(marks[0]));
        assertEquals(text.indexOf("5550093") + 7, ((Spanned) label).getSpanEnd(marks[0]));
    }

    @Test
    public void emptyQueryFindsNothingAndCaseIsIgnored() {
        SearchEngine engine = new SearchEngine(Robolectric.setupActivity(SearchPage.class));
        // An empty query returns an empty list, not every page.
        assertTrue(engine.search("").isEmpty());
        List<Class<?>> pages = new ArrayList<>();
        // The capitalised query still finds the three pages, in the order the engine returns them.
        for (SearchResult result : engine.search("CONTACT")) {
            pages.add(result.page);
        }
        // Contact us, the Office contacts tile of Page19, and Office contacts itself.
        assertEquals(Arrays.asList(Page10.class, Page19.class, Page25.class), pages);
    }
}
