/*
 * Runs a live search screen. A SearchView in the toolbar feeds each text change to
 * SearchEngine.search, and the returned list replaces the adapter's items before the RecyclerView
 * is told to redraw. onCreate inflates the layout, wires the toolbar and list, then creates the
 * engine and an empty results list. onCreateOptionsMenu, called after onCreate, registers this
 * activity as the query listener. Submitting only hides the keyboard.
 */
package ir.prirerix.appimhh.pages;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ir.prirerix.appimhh.R;
import ir.prirerix.appimhh.adapters.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

import me.miritix.libs.SearchEngine;
import me.miritix.libs.SearchResult;

public class SearchPage extends AppCompatActivity implements SearchView.OnQueryTextListener{
    @Override
    public boolean onQueryTextSubmit(String s) {
        // getCurrentFocus is null when no view has focus; there is then no window token to hide
        // the keyboard from, so that step is skipped.
        View view =this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returning true tells SearchView the submit is handled, so it performs no default search
        // action; the list is already current from onQueryTextChange.
        return  true;
    }
    @Override
    public boolean onQueryTextChange(String s)
    {
        // Every text change, including clearing the field, reruns the whole search;
        // notifyDataSetChanged then rebinds all rows rather than animating individual changes.
        results = searcher.search(s);
        adapter.setItems(results);
        adapter.notifyDataSetChanged();
        return true;
    }
    private SearchAdapter adapter;
    private List<SearchResult> results;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private SearchEngine searcher;
    private void setupViews()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbarsearch);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new SearchAdapter(this, results);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        // Up is enabled and the title hidden, leaving the toolbar to the SearchView added in
        // onCreateOptionsMenu.
        bar.setDisplayHomeAsUpEnabled(true);bar.setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        setupViews();
        searcher = new SearchEngine(this);
        results = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_toolbarsearch).getActionView();
        searchView.setQueryHint(getResources().getText(R.string.search));
        searchView.setFocusable(true);
        // The field opens at once instead of showing only the search icon. On a fresh screen the
        // results list is empty, so the field also requests focus.
        searchView.setIconified(false);
        if (results.size() == 0)
            searchView.requestFocusFromTouch();
        // Registering here links typing to onQueryTextChange; by this point onCreate has already
        // created searcher and results.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            // The up arrow behaves like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
