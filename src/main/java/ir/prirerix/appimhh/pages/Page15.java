/*
 * Shows a second fixed remote page in an AdvancedWebView, wired the same way as Page13 but with a
 * different address. A SwipeRefreshLayout around the view reloads on a pull and shows a spinner
 * while pages load. On a load error, the view switches to an error page from the app assets, and
 * pulling there goes back instead. onCreate calls setupWebView last, and that call fills the
 * webView field. The result, pause, resume and destroy callbacks then forward to that field, and
 * the back key stays with the page while isAtStart() reports false.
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

public class Page15 extends AppCompatActivity {

	private Preferences favorites;
	private String searchText = "";
	/**
	 * Null until setupWebView assigns it. onActivityResult, onPause, onResume, onDestroy and
	 * onKeyDown all dereference it without a null check.
	 */
	private AdvancedWebView webView = null;

	private void setupWebView() {

		webView = (AdvancedWebView) findViewById(R.id.webview_1);
		// Final so the refresh listener and the web view callbacks can both capture it.
		final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.loader_webview_1);

		// On the error page a reload would only redisplay the asset. goBack steps to the history
		// entry behind error.html instead, and any other URL is simply reloaded.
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
				// The spinner goes on at each page start and off on finish, error or download, so
				// a download that never finishes a page still stops it.
				refreshLayout.setRefreshing(true);
			}

			@Override
			public void onPageFinished(String url) {
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onPageError(int errorCode, String description, String failingUrl) {
				// This URL must match the string checked in the refresh handler. Otherwise pulling
				// on the error page would reload it instead of going back.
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

		// Called after init, so the listener is attached before this first load starts.
		webView.loadUrl("http://app-site.example/app/times-moj1.html");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Runs after super, and relies on webView already being set, which onCreate guarantees
		// before any result can arrive.
		webView.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page15);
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
		// Released before super.onDestroy, while the activity is still alive.
		webView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true when isAtStart() is false keeps the back key from super.onKeyDown.
			// Otherwise default handling applies.
			if (!webView.isAtStart()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// Falls through after onBackPressed, because no return follows, and ends at
		// super.onOptionsItemSelected.
		if (itemId == android.R.id.home) {
			onBackPressed();
		}
		if (itemId == R.id.action_fav) {
			// Example: with the star off, the icon states match, so the icon becomes
			// toolbar_star_on and "Page15" joins "favs". A second tap no longer matches, so the
			// icon reverts and the name is removed.
			if (item.getIcon().getConstantState().equals(getResources().getDrawable(R.drawable.toolbar_star_off).getConstantState())) { 
			item.setIcon(R.drawable.toolbar_star_on); favorites.addToList("favs", "Page15"); return true;
			} else { item.setIcon(R.drawable.toolbar_star_off); favorites.removeFromList("favs", "Page15"); return true; } 
		}
		if (itemId == R.id.action_search) {
			ImageOpener.openPage(Page15.this, SearchPage.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onPause() {
		// Pause reaches the web view before the activity, while onResume resumes it after the
		// activity, keeping the order symmetric.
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
