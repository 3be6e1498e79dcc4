/*
 * Checks what tapping, long-pressing, content links and sharing do on the RSS screens. Setup
 * serves the two-item feed and waits for both rows, so position 0 is Second with 2.html and
 * position 1 is First with 1.html. Started activities are taken from the application shadow one at
 * a time. RSSContentActivity is built from the captured intent so its WebView can be inspected.
 */
package com.mivorio.dev160278.app198107;

import static com.mivorio.dev160278.app198107.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RssScreensTest {
	private TestHost host;
	private Rss24305 launcher;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		host = new TestHost();
		host.put("/rss.xml", host.feed("rss.xml"));
		RefreshTest.setFeedUrl(host.base + "/rss.xml");
		launcher = Robolectric.buildActivity(Rss24305.class).setup().get();
		list = launcher.listView.getRefreshableView();
		TestHost.runServices();
		until(() -> list.getChildCount() == 2);
	}

	private Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private RSSContentActivity content(Intent intent) {
		assertEquals(RSSContentActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(RSSContentActivity.class, intent).setup().get();
	}

	private void tap(int pos) {
		// Uses the child view at pos, so the row must be on screen. The id comes from the adapter.
		list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
	}

	@Test
	public void tapOpensTheEntryByTheLinkAction() {
		tap(0);
		// With the default link action the entry's content is loaded as data, with its link as
		// base URL.
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(content(started()).webView).getLastLoadDataWithBaseURL();
		assertEquals(host.base + "/2.html", shown.baseUrl);
		assertEquals("<p>Encoded <i>two</i></p>", shown.data);

		// linkAction is read at tap time, so changing it on the live launcher affects the next
		// tap.
		launcher.linkAction = LinkAction.OPEN_LINK_IN_APP;
		tap(1);
		// OPEN_LINK_IN_APP loads the link itself in the WebView instead of the content.
		assertEquals(host.base + "/1.html", shadowOf(content(started()).webView).getLastLoadedUrl());

		launcher.linkAction = LinkAction.OPEN_LINK_IN_BROWSER;
		tap(1);
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(host.base + "/1.html", browser.getDataString());
	}

	@Test
	public void longPressOpensTheLinkInTheBrowser() {
		// Long press opens a browser intent for the row's link, even under the default action that
		// opened the content screen on tap.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(host.base + "/2.html", browser.getDataString());
	}

	@Test
	public void contentLinksLeaveThroughTheirIntents() {
		tap(0);
		WebView webView = content(started()).webView;
		ShadowWebView shadow = shadowOf(webView);
		// A tel: link goes out as ACTION_DIAL.
		shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:12345");
		assertEquals(Intent.ACTION_DIAL, started().getAction());
		// A mailto: link goes out with the URI unchanged as its data.
		shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@example.org");
		assertEquals("mailto:a@example.org", started().getDataString());
		// With the hit test set to an anchor, an http link leaves as ACTION_VIEW for the browser.
		shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
		shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.org/a");
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.org/a", browser.getDataString());
	}

	@Test
	public void shareItemShowsOnceLoadedAndSharesTitleAndLink() {
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = "org.example.mail";
		target.activityInfo.name = "org.example.mail.Send";
		// Registers a single ACTION_SEND text/plain target, so the target list has exactly one
		// entry, at index 0.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
		tap(0);
		RSSContentActivity activity = content(started());
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		// While a page loads, the loading view shows and share is hidden, and it shows once the
		// page finishes. onPrepareOptionsMenu must run again each time to pick up the change.
		shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, host.base, null);
		assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
		activity.onPrepareOptionsMenu(menu);
		MenuItem share = menu.findItem(R.id.share);
		assertFalse(share.isVisible());
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, host.base);
		activity.onPrepareOptionsMenu(menu);
		assertTrue(share.isVisible());

		SubMenu targets = menu.addSubMenu("targets");
		// The provider fills the submenu with one item per target, and item id 0 picks the mail
		// target.
		share.getActionProvider().onPrepareSubMenu(targets);
		assertEquals(1, targets.size());
		targets.performIdentifierAction(0, 0);
		Intent sent = started();
		assertEquals("org.example.mail.Send", sent.getComponent().getClassName());
		// EXTRA_TEXT is the title, a space and the link.
		assertEquals("Second " + host.base + "/2.html", sent.getStringExtra(Intent.EXTRA_TEXT));
		// With only one target, id 1 is out of range and gives null.
		assertNull(ShareIntentFactory.create(activity, activity.shareProvider.shareSource).intentFor(1));
	}
}
