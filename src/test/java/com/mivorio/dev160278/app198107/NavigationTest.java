/*
 * Checks action bar navigation between the RSS launcher and the Twitter screen, and the home and
 * About items. Setup readies twitter4j before any Twitter screen is built, gives the launcher a
 * feed URL that does not load, and clears the launcher's own starts. After that, started() sees
 * only what each test causes.
 */
package com.mivorio.dev160278.app198107;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	private Rss24305 launcher;

	@Before
	public void setUp() throws Exception {
		TestHost.twitterStandIn();
		RefreshTest.setFeedUrl("http://localhost:1/rss.xml");
		launcher = Robolectric.buildActivity(Rss24305.class).setup().get();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void pickingATitleSwitchesScreens() {
		launcher.getSupportActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Twitter11213.class.getName(), started().getComponent().getClassName());
		// Picking item 1 starts the Twitter screen, but the launcher's selection goes back to 0,
		// so picking 0 afterwards starts nothing.
		assertEquals(0, launcher.getSupportActionBar().getSelectedNavigationIndex());
		launcher.getSupportActionBar().setSelectedNavigationItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started());
	}

	private static void assertAboutOpens(Activity activity) {
		shadowOf(activity).clickMenuItem(R.id.about);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void homeGoesToTheLauncherAndAboutOpensOnEachScreen() {
		Twitter11213 twitter = Robolectric.buildActivity(Twitter11213.class).setup().get();
		shadowOf(twitter).clickMenuItem(android.R.id.home);
		Intent home = started();
		assertEquals(Rss24305.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP returns to the existing launcher instead of stacking a new one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		shadowOf(launcher).clickMenuItem(android.R.id.home);
		// Home on the launcher itself starts no activity.
		assertNull(started());
		assertAboutOpens(launcher);
		assertAboutOpens(twitter);
	}
}
