package me.miritix.libs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.prirerix.appimhh.pages.ConfigsPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.miritix.libs.content.ContentAdapter;

/**
 * Styles the texts of one page. Each method walks the TextViews under the root it was given,
 * which the pages pass as their decor view.
 */
public class PageHelper {
    private final View root;

    public PageHelper(View root) {
        this.root = root;
    }

    private static void collectTexts(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private List<TextView> texts() {
        List<TextView> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    /**
     * Gives every text the default font, the first of ConfigsPage.fontIds.
     */
    public void setup() {
        Typeface typeface = ResourcesCompat.getFont(root.getContext(), ConfigsPage.fontIds.get(0));
        for (TextView text : texts()) {
            text.setTypeface(typeface);
        }
    }

    /**
     * Marks in red each place where the query stands in a text, ignoring case.
     */
    public void applySearch(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        String needle = query.toLowerCase(Locale.ROOT);
        for (TextView text : texts()) {
            String content = text.getText().toString();
            String haystack = content.toLowerCase(Locale.ROOT);
            SpannableString marked = new SpannableString(content);
            boolean found = false;
            for (int at = haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + needle.length())) {
                marked.setSpan(new ForegroundColorSpan(Color.RED), at, at + needle.length(), 0);
                found = true;
            }
            if (found) {
                text.setText(marked);
            }
        }
    }

    /**
     * Right-aligns every text, for platforms without layout direction (below API 17).
     */
    public void applyLegacyLayout() {
        for (TextView text : texts()) {
            text.setGravity(Gravity.RIGHT | (text.getGravity() & Gravity.VERTICAL_GRAVITY_MASK));
        }
    }

    /**
     * Sets the typeface of the toolbar's title.
     */
    public void styleToolbar(Toolbar toolbar, Typeface typeface) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                ((TextView) toolbar.getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    /**
     * Applies the text size and font saved by ConfigsPage, by the rule the gallery lists use.
     */
    public void bind(Activity activity, Preferences preferences) {
        float delta = ContentAdapter.sizeDelta(preferences.getInt("conf_text_size"));
        Typeface typeface = ContentAdapter.chosenFont(activity, preferences.getInt("conf_font_pos"));
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        for (TextView text : texts()) {
            if (delta != 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.getTextSize() / scaledDensity + delta);
            }
            if (typeface != null) {
                text.setTypeface(typeface);
            }
        }
    }
}
