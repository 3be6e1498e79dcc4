/*
 * Drives PullToRefreshListView with synthetic touch events on the launcher's list. The tests check
 * the header label and whether the refresh service is started. Setup runs the launcher's first
 * refresh and waits until the header has scrolled back, so each test starts at rest. pull is also
 * used by TwitterTest.
 */
package com.mivorio.dev160278.app198107;

import static com.mivorio.dev160278.app198107.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private PullToRefreshListView view;

	@Before
	public void setUp() throws Exception {
		RefreshTest.setFeedUrl("http://localhost:1/rss.xml");
		view = Robolectric.buildActivity(Rss24305.class).setup().get().listView;
		TestHost.runServices();
		until(() -> view.getScrollY() == 0);
	}

	static void touch(PullToRefreshBase view, int action, int y) {
		// Down time is 0 and x stays at 100, so only y changes between events.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	/** Pulls down by the distance and lets go. */
	static void pull(PullToRefreshBase view, int distance) {
		touch(view, MotionEvent.ACTION_DOWN, 20);
		// Moves in 20-pixel steps, so distance should be a multiple of 20. For example, 40 gives
		// moves at 20, 40 and 60, and a scroll of -20, because the header follows at half the
		// finger's travel.
		for (int y = 20; y <= 20 + distance; y += 20) touch(view, MotionEvent.ACTION_MOVE, y);
		assertEquals(-distance / 2, view.getScrollY());
		touch(view, MotionEvent.ACTION_UP, 20 + distance);
	}

	private String label() {
		return ((TextView) view.header.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	@Test
	public void pullPastTheHeaderRefreshesUntilTheScreenCompletes() throws Exception {
		touch(view, MotionEvent.ACTION_DOWN, 20);
		// A 280-pixel drag scrolls 140, well past the header, so the label switches to the release
		// text.
		for (int y = 20; y <= 300; y += 20) touch(view, MotionEvent.ACTION_MOVE, y);
		assertEquals("Release to refresh…", label());
		touch(view, MotionEvent.ACTION_UP, 300);
		assertEquals("Loading…", label());
		// Release only queues the RssService start. The header stays in loading until runServices
		// has run it and the refresh completes.
		assertEquals(RssService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
		TestHost.runServices();
		until(() -> view.getScrollY() == 0);
		assertEquals("Pull to refresh…", label());
	}

	@Test
	public void shortPullSpringsBack() throws Exception {
		pull(view, 40);
		assertEquals("Pull to refresh…", label());
		// A 40-pixel pull scrolls only 20, which stays under the threshold, so no service is
		// started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
		until(() -> view.getScrollY() == 0);
		// The header is taller than that 20-pixel scroll, which is why the short pull did not
		// refresh.
		assertTrue(view.header.getHeight() > 20);
	}
}
