/*
 * Hosts an AdvancedWebView that loads one fixed remote page. A SwipeRefreshLayout wraps it and
 * serves both as pull-to-refresh control and as loading spinner. setupWebView, called last in
 * onCreate, stores the view in the webView field. onActivityResult, onPause, onResume and
 * onDestroy all forward to that field, so each depends on onCreate having finished. A failed load
 * swaps in an error page from the app assets, and pulling to refresh on that page steps back in
 * history instead of reloading it.
 */
package ir.prirerix.appimhh.pages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ir.prirerix.appimhh.R;

import me.miritix.libs.AdvancedWebView;
import me.miritix.libs.ImageOpener;
import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

public class Page13 extends AppCompatActivity {

	private Preferences favorites;
	private String searchText = "";
	/**
	 * Stays null until setupWebView runs. Every lifecycle forward below dereferences it without a
	 * check.
	 */
	private AdvancedWebView webView = null;

	private void setupWebView() {

		webView = (AdvancedWebView) findViewById(R.id.webview_1);
		// Kept final so the anonymous listeners below can capture it and drive its spinner.
		final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.loader_webview_1);

		// Example: a load fails and onPageError loads error.html. The next pull sees that exact
		// URL and calls goBack, moving to the history entry behind the error page rather than
		// reloading error.html.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// On the error page, go back instead of reloading it
				if (webView.getUrl().equals("file:///android_asset/error.html")) {
					webView.goBack();
				} else {
					webView.reload();
				}
			}
		});

		webView.init(this, new AdvancedWebView.Listener() {
			@Override
			public void onPageStarted(String url, Bitmap favicon) {
				// Each navigation start turns the spinner on. The finish, error and download
				// callbacks each turn it off, so none of those outcomes leaves it spinning.
				refreshLayout.setRefreshing(true);
			}

			@Override
			public void onPageFinished(String url) {
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onPageError(int errorCode, String description, String failingUrl) {
				// Replaces the failed page with the bundled error page. The refresh handler above
				// matches this same URL string, so the two must stay identical.
				webView.loadUrl("file:///android_asset/error.html");
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onExternalPageRequest(String url) {
			}
		});

		// Loaded only after init, so the listener is in place before the first page starts.
		webView.loadUrl("http://app-site.example/moj1/");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded after super, so the web view also receives results delivered to this activity.
		webView.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page13);
		favorites = new Preferences(this);
		PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
		pageHelper.setup();
		Intent searchIntent = getIntent();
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
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		pageHelper.bind(this, favorites);
		setupWebView();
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
		// The web view is torn down before super.onDestroy, while the activity is still alive.
		webView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While isAtStart() reports false, the back key is consumed here and never passed to
			// super.onKeyDown. Otherwise the default handling applies.
			if (!webView.isAtStart()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			onBackPressed();
		}
		if (itemId == R.id.action_fav) {
			// An icon equal to toolbar_star_off means the page is not a favourite yet. The icon
			// switches on and "Page13" is added to "favs". Otherwise the icon switches off and the
			// name is removed.
			if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) { 
			item.setIcon(R.drawable.toolbar_star_on); favorites.addToList("favs", "Page13"); return true;
			} else { item.setIcon(R.drawable.toolbar_star_off); favorites.removeFromList("favs", "Page13"); return true; } 
		}
		if (itemId == R.id.action_search) {
			ImageOpener.openPage(Page13.this, SearchPage.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onPause() {
		// The web view is paused before the activity, and in onResume it is resumed after it, so
		// the two steps mirror each other.
		webView.onPause();
		super.onPause();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

}
