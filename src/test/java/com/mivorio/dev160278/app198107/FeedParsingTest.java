/*
 * Checks how feeds are parsed and stored. Each test serves a feed fixture from TestHost, runs
 * either the service's fetch or the path parser directly, and reads the rows back from the entries
 * provider by channel id in _id order. Expected values are matched by position against COLUMNS,
 * and null means the column is not checked. The last test checks that dates become sortable UTC
 * text and parse back.
 */
package com.mivorio.dev160278.app198107;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import com.feed.parser.mapping.PathParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedParsingTest {
	/**
	 * Order matters: assertRow matches values by position, so index 7 is thumb and index 9 is the
	 * stored file path.
	 */
	private static final String[] COLUMNS = { "title", "link", "description", "content", "summary", "pubdate",
			"updated", "thumb", "media_link", "_data" };
	private TestHost host;
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		host = new TestHost();
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Fetches the feed as RssService does and returns the stored rows in feed order. */
	private Cursor fetch(String name) throws Exception {
		host.put("/" + name, host.feed(name));
		// Calls fetch on a created service directly for channel 7, not through an intent, and
		// fetch must report success.
		assertTrue(Robolectric.buildService(RssService.class).create().get().fetch(host.base + "/" + name, 7));
		// Channel 7 keeps these rows apart from the channel 3 used by the direct parser test.
		Cursor c = resolver.query(EntryColumns.entriesListUri, COLUMNS, "channel_id=?", new String[] { "7" }, "_id");
		// Both fixtures hold exactly two items.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		return c;
	}

	private static void assertRow(Cursor c, String... values) {
		for (int i = 0; i < values.length; i++) {
			// A null expected value skips the column. The column name is the failure message.
			if (values[i] != null) assertEquals(COLUMNS[i], values[i], c.getString(i));
		}
	}

	@Test
	public void rssFeedIsStoredWithItsFields() throws Exception {
		Cursor c = fetch("rss.xml");
		// A title in another namespace is not the item's title; with sharing on, media:group
		// gives the thumbnail and the format 5 content.
		assertRow(c, "First", host.base + "/1.html", "Plain <b>one</b>", "", "Plain one", "2026-12-14 09:30:00", "",
				"", host.base + "/1.mp3");
		c.moveToNext();
		assertRow(c, "Second", host.base + "/2.html", "Group text", "<p>Encoded <i>two</i></p>", "Group text", null,
				"", host.base + "/thumb", host.base + "/2.3gp");
		// A date that can't be read becomes the default date, now.
		assertTrue(Math.abs(DateParser.parse(c.getString(5)).getTime() - System.currentTimeMillis()) < 60000);
		// The _data column names a non-empty file, so the fetch also wrote the entry's file.
		assertTrue(new File(c.getString(9)).length() > 0);
	}

	@Test
	public void atomFeedResolvesLinksUnderXmlBase() throws Exception {
		Cursor c = fetch("atom.xml");
		// Absolute links, https too, are kept as they are under an xml:base.
		assertRow(c, "Atom one", "https://example.org/one.html", "Summary one", "", "Summary one",
				"2026-12-14 09:00:00", "2026-12-14 11:00:00", "", "https://example.org/one.3gp");
		c.moveToNext();
		// No published date: the updated one is taken.
		assertRow(c, "Atom two", host.base + "/feed/sub/two.html", "", "<p>Body two</p>", "Body two",
				"2026-12-13 08:00:00", "2026-12-13 08:00:00", host.base + "/thumb", host.base + "/two.3gp");
	}

	@Test
	public void mediaWithoutSharingMapsItemThumbnails() throws Exception {
		ArrayList handlers = new ArrayList();
		// Runs the parser without RssService, using handlers from RssItemBuilder and a FeedItem
		// for channel 3 that writes the rows the query below reads.
		new RssItemBuilder().addItemElements(handlers, new RssItemSpec(true), true, false);
		FeedItem item = new FeedItem(resolver, 3);
		PathParser.parse(new ByteArrayInputStream(host.feed("rss.xml").getBytes(StandardCharsets.UTF_8)), handlers, item);
		Cursor c = resolver.query(EntryColumns.entriesListUri, COLUMNS, "channel_id=?", new String[] { "3" }, "_id");
		c.moveToFirst();
		// Unlike the fetch, where the first item's thumb was empty, here the first item also gets
		// the thumbnail.
		assertEquals(host.base + "/thumb", c.getString(7));
		// For the second row, media_link comes out empty here, while the fetch stored the group's
		// 3gp link.
		c.moveToNext();
		// Without sharing the group's description is not read: encoded content fills it.
		assertRow(c, "Second", null, "<p>Encoded <i>two</i></p>", null, "Encoded two", null, null, host.base + "/thumb", "");
	}

	@Test
	public void datesAreStoredAsSortableText() {
		// Every input gives the same UTC instant as text in yyyy-MM-dd HH:mm:ss form. For example,
		// 10:30 at +0100 and 04:30 EST both give 09:30. The leading space, the weekday, a Z, an
		// offset and fractional seconds are all accepted.
		assertEquals("2026-12-14 09:30:00", FeedDates.parseDate("14 Dec 2026 10:30:00 +0100"));
		assertEquals("2026-12-14 09:30:00", FeedDates.parseDate(" Mon, 14 Dec 2026 04:30 EST"));
		assertEquals("2026-12-14 09:30:00", FeedDates.parseDate("2026-12-14T09:30:00Z"));
		assertEquals("2026-12-14 09:30:00", FeedDates.parseDate("2026-12-14T11:30:00.250+02:00"));
		assertEquals(1797240600000L, DateParser.parse("2026-12-14 09:30:00").getTime());
		// Text with no year or time can't be parsed and gives null, not an exception.
		assertNull(DateParser.parse("Dec 14"));
	}
}
