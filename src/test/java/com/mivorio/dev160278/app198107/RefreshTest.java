/*
 * Checks the refresh path end to end and the entries provider's storage rules. The first test
 * serves a feed and lets the launcher's startup refresh run. It then adds an item and refreshes,
 * and finally switches to a failing URL. The others write rows straight through the
 * ContentResolver to check duplicates, per-entry files and pruning.
 */
package com.mivorio.dev160278.app198107;

import static com.mivorio.dev160278.app198107.TestHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefreshTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Uses commit, not apply, so the preference is written before the next activity or service
	 * reads it.
	 */
	static void setFeedUrl(String url) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("feed_url", url).commit();
	}

	private static String title(ListView list, int pos) {
		// pos is a child index, so it equals the list position only while the list shows its top.
		return ((TextView) list.getChildAt(pos).findViewById(R.id.entry_title)).getText().toString();
	}

	@Test
	public void refreshFillsTheListNewestOnTopAndToastsOnFailure() throws Exception {
		TestHost host = new TestHost();
		host.put("/rss.xml", host.feed("rss.xml"));
		setFeedUrl(host.base + "/rss.xml");
		Rss24305 activity = Robolectric.buildActivity(Rss24305.class).setup().get();
		ListView list = activity.listView.getRefreshableView();
		// A first start with nothing stored refreshes.
		TestHost.runServices();
		// Second is on top although it comes later in the file: its unreadable date became the
		// current time, which is newer than First's.
		until(() -> list.getChildCount() == 2);
		assertEquals("Second", title(list, 0));
		assertEquals("First", title(list, 1));
		assertEquals("Plain one", ((TextView) list.getChildAt(1).findViewById(R.id.entry_description)).getText().toString());
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.entry_date)).getText().toString().endsWith("ago"));
		ImageView thumb = list.getChildAt(0).findViewById(R.id.thumbnail);
		// The thumbnail loads in the background, so the test waits until it is a decoded bitmap.
		until(() -> thumb.getDrawable() instanceof BitmapDrawable);

		// Third has no date and still lands on top after the refresh.
		host.put("/rss.xml", host.feed("rss.xml").replace("<channel>", "<channel><item><title>Third</title></item>"));
		// The refresh only starts RssService, which runs when runServices delivers it.
		activity.refresh(true);
		TestHost.runServices();
		until(() -> list.getChildCount() == 3);
		assertEquals("Third", title(list, 0));

		setFeedUrl("http://localhost:1/rss.xml");
		activity.refresh(true);
		TestHost.runServices();
		until(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The feed could not be loaded"));
		// A failed fetch keeps the stored rows, so there are still three.
		assertEquals(3, list.getChildCount());
	}

	private Uri insert(String channel, String title, String pubdate) {
		ContentValues values = new ContentValues();
		values.put("channel_id", channel);
		values.put("title", title);
		values.put("link", "http://localhost/" + title);
		values.put("pubdate", pubdate);
		return resolver.insert(EntryColumns.entriesUri, values);
	}

	@Test
	public void entryThumbnailIsAFileOfItsOwn() throws Exception {
		Uri uri = insert("5", "a", "2026-01-01 00:00:00");
		// Inserting the same channel, title, link and date again returns the existing row's uri,
		// not a new row.
		assertEquals(uri, insert("5", "a", "2026-01-01 00:00:00"));
		// Each entry has its own file under cacheRoot, named by its id plus .jpg, and it is
		// written and read through the provider's streams.
		try (OutputStream out = resolver.openOutputStream(uri, "w")) {
			out.write(new byte[] { 1, 2, 3 });
		}
		try (InputStream in = resolver.openInputStream(uri)) {
			assertArrayEquals(new byte[] { 1, 2, 3 }, in.readAllBytes());
		}
		// Three bytes written give a three-byte file, so the stream goes straight to that file.
		assertEquals(3, new File(FeedDatabaseHelper.cacheRoot(), uri.getLastPathSegment() + ".jpg").length());
	}

	@Test
	public void moreThan200EntriesKeepTheNewest100() throws Exception {
		ContentValues channel = new ContentValues();
		channel.put("title", "Pruned");
		String id = resolver.insert(ChannelColumns.contentUri, channel).getLastPathSegment();
		Uri oldest = insert(id, "e0", "2026-01-01 00:00:00");
		// Opening for write creates the oldest entry's file, so the prune can be seen to delete
		// it.
		resolver.openOutputStream(oldest, "w").close();
		// Entries e1 to e200 are one second apart; i=61, for example, gives 00:01:01. A higher
		// index means a newer entry.
		for (int i = 1; i < 201; i++) insert(id, "e" + i, String.format("2026-01-01 00:%02d:%02d", i / 60, i % 60));
		// After the helper is created and closed, the channel's 201 rows have become 100.
		new FeedDatabaseHelper(RuntimeEnvironment.getApplication()).close();
		Cursor c = resolver.query(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { id }, null);
		assertEquals(100, c.getCount());
		c.moveToLast();
		// The list uri's default order is newest first, so the last row is e101, the oldest of the
		// kept e101 to e200.
		assertEquals("e101", c.getString(c.getColumnIndexOrThrow("title")));
		c.close();
		// Pruned entries lose their files too.
		assertFalse(new File(FeedDatabaseHelper.cacheRoot(), oldest.getLastPathSegment() + ".jpg").exists());
	}
}
