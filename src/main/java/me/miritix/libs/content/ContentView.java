/*
 * Collects content items and a search query, then shows them in a vertical RecyclerView added to a
 * FrameLayout. attachTo hands the adapter the query and the item list as they stand at that
 * moment. Nothing notifies the adapter of items added later, so addItem and setQuery belong before
 * attachTo.
 */
package me.miritix.libs.content;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ContentView {
    private boolean ready = true;
    public String query;
    private ArrayList<ContentItem> items = new ArrayList<>();

    public ContentView() {
        query = "";
    }

    public ArrayList<ContentItem> getItems() {
        return items;
    }

    public void attachTo(Activity activity, int rootViewId) {
        FrameLayout rootView = (FrameLayout)activity.findViewById(rootViewId);
        RecyclerView rc = new RecyclerView(activity);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rc.setLayoutParams(lp);
        rootView.addView(rc);
        rc.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        rc.setAdapter(new ContentAdapter(activity, this, query));
    }

    public void setQuery(String value) {
        query = value;
    }

    public void addItem(ContentItem item) {
        items.add(item);
    }

}
