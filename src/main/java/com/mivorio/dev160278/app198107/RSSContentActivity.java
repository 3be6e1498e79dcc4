/*
 * Shows one entry from the extras Rss24305 sets. With EXTRA_CONTENT the HTML is loaded with the
 * link as its base URL; without it the link itself is loaded. The page load callbacks show the
 * loading view and fade it out, rebuild the menu, and switch pageLoading, which isReady exposes so
 * that the share item's visibility can follow the page.
 */
package com.mivorio.dev160278.app198107;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shows an entry's stored content, or loads its link, in a web view, with a share item.
 */
public final class RSSContentActivity extends NewsScreen implements Availability {
	/** Set by the web view client while a page loads. */
	boolean pageLoading = true;
	WebView webView;
	View loadingView;
	ShareActionProvider shareProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		String title = getIntent().getStringExtra(Rss24305.EXTRA_TITLE);
		String link = getIntent().getStringExtra(Rss24305.EXTRA_LINK);
		String content = getIntent().getStringExtra(Rss24305.EXTRA_CONTENT);
		NavigationHelper.configureActionBar(getSupportActionBar(), true);
		NavigationHelper.setActionBarTitle(getSupportActionBar(), title);
		// The share provider exists only when sharing is enabled; both menu methods depend on
		// whether it was made.
		if (getResources().getBoolean(R.bool.enable_social_sharing)) {
			shareProvider = new ShareActionProvider(this);
			shareProvider.shareSource = new String[] { title, link };
			shareProvider.availability = this;
		}
		loadingView = findViewById(R.id.loading);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new RSSContentWebViewClient(this));
		// Using the link as base URL makes relative links and images in the stored content resolve
		// against the entry's page.
		if (content != null) webView.loadDataWithBaseURL(link, content, "text/html", "utf-8", null);
		else webView.loadUrl(link);
	}

	@Override
	public boolean isReady() {
		return !pageLoading;
	}

	final void onPageLoadStarted() {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.VISIBLE);
	}

	final void onPageLoadFinished() {
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(300L);
		// The listener hides the view at the end of the fade; without it the view would show again
		// once the animation ends.
		fadeOut.setAnimationListener(new HideOnAnimationEnd(loadingView));
		loadingView.startAnimation(fadeOut);
		// Rebuilding the menu runs onPrepareOptionsMenu again, so the share item can show now that
		// the page has loaded.
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.content, menu);
		MenuItem share = menu.findItem(R.id.share);
		if (shareProvider != null) share.setActionProvider(shareProvider);
		else menu.removeItem(R.id.share);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem share = menu.findItem(R.id.share);
		// The share item remains only when onCreateOptionsMenu found a shareProvider, so the
		// provider is set whenever this line reads it.
		if (share != null) share.setVisible(shareProvider.visibility.isVisible());
		return true;
	}
}
