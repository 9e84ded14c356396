/*
 * Shows a screen of four tappable tiles. Three of them pass fixed string resources to ImageOpener
 * to dial, send a text or send an email, and the fourth opens Page11. onCreate inflates the
 * layout, reads an optional "Search" extra for PageHelper and installs the toolbar. It wires the
 * tiles last, because setupButtons looks them up in the inflated layout. The toolbar menu hides
 * its search and favourite items. If either is chosen, the item handler opens SearchPage or flips
 * the star icon, adding or removing "Page10" in the "favs" list held by the Preferences field.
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
import android.view.View;
import android.widget.FrameLayout;

import ir.prirerix.appimhh.R;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

public class Page10 extends AppCompatActivity {

	private Preferences favorites;
	/**
	 * Keeps its initial value unless the launching intent carries a "Search" extra, which onCreate
	 * copies in before handing it to PageHelper.
	 */
	private String searchText = "";

	public void setupButtons() {

		// findViewById only finds these tiles after setContentView has inflated activity_page10,
		// so this method must run after that, as onCreate does at its very end.
		FrameLayout button1 = (FrameLayout) findViewById(R.id.button_1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.dial(Page10.this, getString(R.string.text_91));
			}
		});

		FrameLayout button2 = (FrameLayout) findViewById(R.id.button_2);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageOpener.sendSms(Page10.this, getString(R.string.text_132), getString(R.string.text_133));
			}
		});

		FrameLayout button3 = (FrameLayout) findViewById(R.id.button_3);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes two string resources and an empty last argument to ImageOpener.sendEmail,
				// which decides what each one fills.
				ImageOpener.sendEmail(Page10.this, getString(R.string.text_135), getString(R.string.text_136), "");
			}
		});

		FrameLayout button4 = (FrameLayout) findViewById(R.id.button_4);
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts Page11, the page that shows the address image.
				ImageOpener.openPage(Page10.this, Page11.class);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page10);
		// Created before bind, so the helper and the star toggle in onOptionsItemSelected work on
		// the same Preferences field.
		favorites = new Preferences(this);
		PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
		pageHelper.setup();
		Intent searchIntent = getIntent();
		// Guarded by hasExtra, so a page opened without a search skips applySearch and keeps the
		// initial searchText.
		if (searchIntent.hasExtra("Search")) {
		searchText = searchIntent.getStringExtra("Search");
		pageHelper.applySearch(searchText); 
		}
		// Fallback for API levels below 17
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			pageHelper.applyLegacyLayout();
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.iransans));
		// Must come before the two getSupportActionBar calls, which return the action bar
		// installed here.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		pageHelper.bind(this, favorites);
		setupButtons();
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
		// No return follows onBackPressed, so the home item goes on to super.onOptionsItemSelected
		// at the end. No other branch matches the home id.
		if (itemId == android.R.id.home) {
			onBackPressed();
		}
		if (itemId == R.id.action_fav) {
			// The current icon decides the toggle. If its ConstantState equals that of
			// toolbar_star_off, the page is not yet a favourite, so the icon turns on and "Page10"
			// is added. Any other icon turns off and the name is removed. Both paths return true.
			if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) { 
			item.setIcon(R.drawable.toolbar_star_on); favorites.addToList("favs", "Page10"); return true;
			} else { item.setIcon(R.drawable.toolbar_star_off); favorites.removeFromList("favs", "Page10"); return true; } 
		}
		if (itemId == R.id.action_search) {
			// Opens SearchPage and consumes the item.
			ImageOpener.openPage(Page10.this, SearchPage.class);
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
