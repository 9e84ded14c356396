/*
 * Shows a single image, the address drawable, in a ContentView placed into the content_1
 * container. onCreate inflates activity_page11, reads an optional "Search" extra and styles the
 * toolbar with the ir_koodak font. It calls setupContent last, so the view receives the search
 * text as its query. The toolbar menu works as on the sibling pages: search and favourite items
 * are hidden, the up arrow goes back, and a star toggle adds or removes "Page11" in the "favs"
 * list.
 */
package ir.prirerix.appimhh.pages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ir.prirerix.appimhh.R;

import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;
import me.miritix.libs.content.ContentItem;
import me.miritix.libs.content.ContentView;
import me.miritix.libs.content.ImageData;

public class Page11 extends AppCompatActivity {

	private Preferences favorites;
	/**
	 * Doubles as the ContentView query in setupContent, so it must be filled before that method
	 * runs.
	 */
	private String searchText = "";

	private void setupContent() {

		// A new ContentView is built on each onCreate, holding one item that wraps
		// R.drawable.address.
		ContentView cv = new ContentView();
		cv.addItem(new ContentItem(new ImageData(R.drawable.address)));
		// Takes searchText as onCreate left it: the "Search" extra if one was sent, otherwise the
		// initial value.
		cv.setQuery(searchText);
		cv.attachTo(this, R.id.content_1);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page11);
		favorites = new Preferences(this);
		PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
		pageHelper.setup();
		Intent searchIntent = getIntent();
		if (searchIntent.hasExtra("Search")) {
		// Read before setupContent is called, so the query given to the ContentView matches the
		// search that opened this page.
		searchText = searchIntent.getStringExtra("Search");
		pageHelper.applySearch(searchText); 
		}
		// Fallback for API levels below 17
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			pageHelper.applyLegacyLayout();
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Uses the ir_koodak font, as the other toolbar pages in this package do, except Page10.
		pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.ir_koodak));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		pageHelper.bind(this, favorites);
		setupContent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.toolbar_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.action_search);
		menuItem.setVisible(false);
		MenuItem favItem = menu.findItem(R.id.action_fav);
		favItem.setVisible(false);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// onBackPressed is not followed by a return, so the home item still reaches
		// super.onOptionsItemSelected below.
		if (itemId == android.R.id.home) {
			onBackPressed();
		}
		if (itemId == R.id.action_fav) {
			// An icon matching toolbar_star_off means the page is not yet a favourite. The icon
			// then switches on and "Page11" is added to "favs". Otherwise it switches off and the
			// name is removed.
			if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) { 
			item.setIcon(R.drawable.toolbar_star_on); favorites.addToList("favs", "Page11"); return true;
			} else { item.setIcon(R.drawable.toolbar_star_off); favorites.removeFromList("favs", "Page11"); return true; } 
		}
		if (itemId == R.id.action_search) {
			// Fully qualified, because this file has no import for ImageOpener.
			me.miritix.libs.ImageOpener.openPage(Page11.this, SearchPage.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
