/*
 * Indexes the texts of twenty-four pages up front and finds which pages contain a query. The
 * constructor reads each page's manifest label and walks its compiled layout XML, collecting every
 * android:text string resource. search then scans these lists in page order, ignoring case, and
 * returns one SearchResult for each page that matches.
 */
package me.miritix.libs;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import ir.prirerix.appimhh.pages.*;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the pages' titles and texts. The index is built once, from each page's title (its
 * activity label) and the android:text of every view in its layout.
 */
public class SearchEngine {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * The order must match texts: index i of texts holds the strings of PAGES[i].
     */
    private static final Class<?>[] PAGES = {Page2.class, Page3.class, Page4.class, Page5.class,
            Page6.class, Page7.class, Page8.class, Page9.class, Page10.class, Page11.class,
            Page12.class, Page13.class, Page14.class, Page15.class, Page16.class, Page17.class,
            Page18.class, Page19.class, Page20.class, Page21.class, Page22.class, Page23.class,
            Page24.class, Page25.class};

    /** For each page, its title first, then its texts. */
    private final List<List<String>> texts = new ArrayList<>();

    public SearchEngine(Context context) {
        PackageManager pm = context.getPackageManager();
        Resources res = context.getResources();
        try {
            for (Class<?> page : PAGES) {
                String title = pm.getActivityInfo(new ComponentName(context, page), 0).loadLabel(pm).toString();
                List<String> pageTexts = new ArrayList<>();
                pageTexts.add(title);
                // Layout names follow the class name, so Page12 gives activity_page12. A page
                // without such a layout gets id 0, and getLayout fails.
                String layout = "activity_" + page.getSimpleName().toLowerCase(Locale.ROOT);
                XmlResourceParser parser = res.getLayout(res.getIdentifier(layout, "layout", context.getPackageName()));
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    // Only start tags carry attributes. 0 is the default given when a tag has no
                    // android:text resource, so such tags add nothing.
                    int textId = event == XmlPullParser.START_TAG ? parser.getAttributeResourceValue(ANDROID, "text", 0) : 0;
                    if (textId != 0) {
                        pageTexts.add(res.getString(textId));
                    }
                }
                parser.close();
                texts.add(pageTexts);
            }
        } catch (Exception e) {
            // Any failure, such as a page missing from the manifest or a missing layout, fails the
            // whole constructor instead of leaving a partial index.
            throw new IllegalStateException("The pages could not be indexed", e);
        }
    }

    /**
     * One result per page whose title or a text holds the query, ignoring case. An empty query
     * finds nothing.
     */
    public List<SearchResult> search(String query) {
        List<SearchResult> results = new ArrayList<>();
        if (query.isEmpty()) {
            return results;
        }
        // Locale.ROOT keeps case folding the same whatever the device language.
        String needle = query.toLowerCase(Locale.ROOT);
        for (int i = 0; i < PAGES.length; i++) {
            for (String text : texts.get(i)) {
                if (text.toLowerCase(Locale.ROOT).contains(needle)) {
                    // The title is checked first, so a page whose title matches reports the title
                    // as its text, and break keeps one result per page. The query keeps its
                    // original case for the page that opens.
                    results.add(new SearchResult(PAGES[i], texts.get(i).get(0), text, query));
                    break;
                }
            }
        }
        return results;
    }
}
