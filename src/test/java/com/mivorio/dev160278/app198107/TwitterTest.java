/*
 * Checks the Twitter screen against the local stream server that TestHost starts. Served statuses
 * reach the list with names, relative dates and coloured mentions and hashtags. Pulling the list
 * twice disconnects, then reconnects, the stream.
 */
package com.mivorio.dev160278.app198107;

import static com.mivorio.dev160278.app198107.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	private Twitter11213 activity;

	@Before
	public void setUp() throws Exception {
		// Must run before the activity is built, since onResume connects at once.
		TestHost.twitterStandIn();
		activity = Robolectric.buildActivity(Twitter11213.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void matchingTweetsReachTheListNewestOnTop() throws Exception {
		ListView list = activity.listView.getRefreshableView();
		// Two matching statuses are expected, and Carol's is on top as the newer insert.
		until(() -> list.getChildCount() == 2);
		View row = list.getChildAt(0);
		assertEquals("Carol", text(row, R.id.twitter_name));
		assertEquals("@carol", text(row, R.id.twitter_screenname));
		assertTrue(text(row, R.id.twitter_date).endsWith("ago"));
		Spanned tweet = (Spanned) ((TextView) row.findViewById(R.id.twitter_description)).getText();
		ForegroundColorSpan[] spans = tweet.getSpans(0, tweet.length(), ForegroundColorSpan.class);
		// The first two colour spans cover the @mention and the #hashtag.
		assertEquals("@alice", tweet.subSequence(tweet.getSpanStart(spans[0]), tweet.getSpanEnd(spans[0])).toString());
		assertEquals("#dev", tweet.subSequence(tweet.getSpanStart(spans[1]), tweet.getSpanEnd(spans[1])).toString());
		View other = list.getChildAt(1);
		assertEquals("Alice", text(other, R.id.twitter_name));
		// Alice's tweet holds three coloured spans, and reading up to 100 covers its whole text.
		assertEquals(3, ((Spanned) ((TextView) other.findViewById(R.id.twitter_description)).getText())
				.getSpans(0, 100, ForegroundColorSpan.class).length);
		until(() -> ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable() != null);
	}

	@Test
	public void pullingTogglesTheStream() throws Exception {
		// Waits for onConnect, so the first pull is a disconnect.
		until(() -> activity.connection.isConnected());
		PullToRefreshTest.pull(activity.listView, 200);
		// Also waits for the header to settle, since pull's scroll check assumes it starts at 0.
		until(() -> !activity.connection.isConnected() && activity.listView.getScrollY() == 0);
		PullToRefreshTest.pull(activity.listView, 200);
		until(() -> activity.connection.isConnected());
	}
}
