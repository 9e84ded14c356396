/*
 * Displays the activity_page14 layout with a styled toolbar and nothing else wired by hand.
 * onCreate runs the PageHelper steps in a fixed order: setup, then an optional search from the
 * "Search" extra, then the legacy layout below API 17, then toolbar styling with the ir_koodak
 * font, then bind with the Preferences store. The menu hides search and favourite. The item
 * handler goes back on the up arrow and toggles "Page14" in the "favs" list by comparing the star
 * icon.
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

import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

public class Page14 extends AppCompatActivity {

	private Preferences favorites;
	/**
	 * Filled from the "Search" extra when one is present and handed to applySearch in onCreate.
	 */
	private String searchText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page14);
		favorites = new Preferences(this);
		PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
		pageHelper.setup();
		Intent searchIntent = getIntent();
		// When the extra is absent, applySearch does not run at all.
		if (searchIntent.hasExtra("Search")) {
		searchText = searchIntent.getStringExtra("Search");
		pageHelper.applySearch(searchText); 
		}
		// Fallback for API levels below 17
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			pageHelper.applyLegacyLayout();
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.ir_koodak));
		// Installs the toolbar as the action bar, so the two getSupportActionBar calls after it
		// return that bar.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		pageHelper.bind(this, favorites);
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
		// No return after onBackPressed, so the home item also reaches super.onOptionsItemSelected
		// below.
		if (itemId == android.R.id.home) {
			onBackPressed();
		}
		if (itemId == R.id.action_fav) {
			// A star icon whose ConstantState equals that of toolbar_star_off means not yet a
			// favourite. That path adds "Page14" and switches the icon on, and the other path
			// removes the name and switches it off.
			if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) { 
			item.setIcon(R.drawable.toolbar_star_on); favorites.addToList("favs", "Page14"); return true;
			} else { item.setIcon(R.drawable.toolbar_star_off); favorites.removeFromList("favs", "Page14"); return true; } 
		}
		if (itemId == R.id.action_search) {
			// Opens SearchPage and returns true, so super never sees the item.
			ImageOpener.openPage(Page14.this, SearchPage.class);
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
