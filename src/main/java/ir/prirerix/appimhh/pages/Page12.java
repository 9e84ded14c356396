/*
 * Acts as a hub of eight tiles and sets up no toolbar of its own. Seven tiles open other pages
 * through ImageOpener.openPage: Page13 to Page18, and Page7. Button 2 hands a string resource to
 * ImageOpener.openLink instead. onCreate inflates activity_page12, reads an optional "Search"
 * extra for PageHelper, binds the helper to the favourites store and then wires the tiles.
 * onCreateOptionsMenu inflates nothing. The item handler still has the home, star and search
 * branches used on the sibling pages.
 */
package ir.prirerix.appimhh.pages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import ir.prirerix.appimhh.R;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

public class Page12 extends AppCompatActivity {

	private Preferences favorites;
	/**
	 * Set from the "Search" extra in onCreate and passed to applySearch.
	 */
	private String searchText = "";

	/**
	 * Needs the layout from setContentView first. Six tiles open pages, one opens a link outside the app,
	 * and button 5 leads to Page7.
	 */
	public void setupButtons() {

		// Tile targets: 1 opens Page13, 3 opens Page14, 4 opens Page15, 5 opens Page7, 6 opens
		// Page16, 7 opens Page17 and 8 opens Page18. Only tile 2 goes to a link.
		FrameLayout button1 = (FrameLayout) findViewById(R.id.button_1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.openPage(Page12.this, Page13.class);
			}
		});

		FrameLayout button2 = (FrameLayout) findViewById(R.id.button_2);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// false opens the link with the system, not in the in-app browser.
				ImageOpener.openLink(Page12.this, getString(R.string.text_139), false);
			}
		});

		// Page14 is a plain page with no hand-wired content.
		FrameLayout button3 = (FrameLayout) findViewById(R.id.button_3);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.openPage(Page12.this, Page14.class);
			}
		});

		// Page15 is the second web page reached from this hub. Tile 1 leads to the first one.
		FrameLayout button4 = (FrameLayout) findViewById(R.id.button_4);
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.openPage(Page12.this, Page15.class);
			}
		});

		FrameLayout button5 = (FrameLayout) findViewById(R.id.button_5);
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.openPage(Page12.this, Page7.class);
			}
		});

		FrameLayout button6 = (FrameLayout) findViewById(R.id.button_6);
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.openPage(Page12.this, Page16.class);
			}
		});

		FrameLayout button7 = (FrameLayout) findViewById(R.id.button_7);
		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.openPage(Page12.this, Page17.class);
			}
		});

		FrameLayout button8 = (FrameLayout) findViewById(R.id.button_8);
		button8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.openPage(Page12.this, Page18.class);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page12);
		favorites = new Preferences(this);
		PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
		pageHelper.setup();
		Intent searchIntent = getIntent();
		// Without the extra, applySearch is skipped and searchText keeps its initial value.
		if (searchIntent.hasExtra("Search")) {
		searchText = searchIntent.getStringExtra("Search");
		pageHelper.applySearch(searchText); 
		}
		// Fallback for API levels below 17
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			pageHelper.applyLegacyLayout();
		}
		// No Toolbar is looked up or set as the action bar before bind, unlike the sibling pages,
		// so getSupportActionBar is never called here.
		pageHelper.bind(this, favorites);
		// Comes last, after setContentView, so that findViewById in setupButtons can reach all
		// eight tiles.
		setupButtons();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with nothing inflated, which shows an empty options menu.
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
		// The home item falls through to super.onOptionsItemSelected after onBackPressed, because
		// no return follows it.
		if (itemId == android.R.id.home) {
			onBackPressed();
		}
		if (itemId == R.id.action_fav) {
			// The star toggle compares the current icon's ConstantState with toolbar_star_off. A
			// match turns the icon on and adds "Page12" to "favs". Anything else turns it off and
			// removes the name.
			if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) { 
			item.setIcon(R.drawable.toolbar_star_on); favorites.addToList("favs", "Page12"); return true;
			} else { item.setIcon(R.drawable.toolbar_star_off); favorites.removeFromList("favs", "Page12"); return true; } 
		}
		if (itemId == R.id.action_search) {
			ImageOpener.openPage(Page12.this, SearchPage.class);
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
