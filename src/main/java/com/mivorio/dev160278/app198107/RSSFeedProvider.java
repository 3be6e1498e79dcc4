/*
 * Serves the feed database through four URI patterns: channels for reading, inserting and updating
 * channel rows, entries for inserting, entries/<id> for one entry and its thumbnail file, and
 * entrieslist for the entry list. Every cursor watches either the channels URI or the entries URI,
 * and every write notifies the same URI, so open lists hear about new data after a fetch. Deleting
 * is not supported.
 */
package com.mivorio.dev160278.app198107;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the feed database: channels, entries (with a thumbnail file each) and the entry list of
 * one channel, newest first.
 */
public final class RSSFeedProvider extends ContentProvider {
	static final String AUTHORITY = "com.mivorio.dev160278.app198107.provider.RSSFeed";
	private static final int CHANNELS = 1, ENTRIES = 2, ENTRY = 3, ENTRIES_LIST = 4;
	/**
	 * Default projection for the list when the caller passes none.
	 */
	private static final String[] LIST_COLUMNS = { "_id", "title", "summary", "link", "content", "pubdate", "thumb" };
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, "channels", CHANNELS);
		matcher.addURI(AUTHORITY, "entries", ENTRIES);
		matcher.addURI(AUTHORITY, "entries/#", ENTRY);
		matcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
	}

	private FeedDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new FeedDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		int match = matcher.match(uri);
		Cursor c;
		switch (match) {
			case CHANNELS:
				// The caller's selection and sort order pass straight through to the channel
				// table.
				c = db.query("rssfeed_channel", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case ENTRY:
				// The id is the last path segment, bound as an argument; the caller's selection
				// and order are ignored.
				c = db.query("rssfeed_entry", projection, "_id=?",
						new String[] { uri.getLastPathSegment() }, null, null, null);
				break;
			case ENTRIES_LIST:
				c = db.query("rssfeed_entry", projection != null ? projection : LIST_COLUMNS, selection,
						selectionArgs, null, null, sortOrder != null ? sortOrder : "pubdate DESC, _id DESC");
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Both kinds of entry query watch the entries URI, which entry inserts notify.
		c.setNotificationUri(getContext().getContentResolver(), match == CHANNELS
				? ChannelColumns.contentUri : EntryColumns.entriesUri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id;
		switch (matcher.match(uri)) {
			case CHANNELS:
				id = db.insert("rssfeed_channel", null, values);
				// A failed insert returns null and notifies nobody.
				if (id == -1) return null;
				getContext().getContentResolver().notifyChange(ChannelColumns.contentUri, null);
				return ContentUris.withAppendedId(ChannelColumns.contentUri, id);
			case ENTRIES:
				// An entry already stored for the channel is kept, not stored twice.
				Cursor c = db.query("rssfeed_entry", new String[] { "_id" }, "channel_id=? AND link=? AND title=?",
						new String[] { values.getAsString("channel_id"), values.getAsString("link"),
								values.getAsString("title") }, null, null, null);
				try {
					// The stored id is returned and no change is notified.
					if (c.moveToFirst()) return ContentUris.withAppendedId(EntryColumns.entriesUri, c.getLong(0));
				} finally {
					c.close();
				}
				id = db.insert("rssfeed_entry", null, values);
				if (id == -1) return null;
				// Each new entry gets a thumbnail path named after its id, so id 42 gives 42.jpg
				// under the cache root; it is written after the insert because the id is only
				// known then.
				File root = FeedDatabaseHelper.cacheRoot();
				root.mkdirs();
				ContentValues data = new ContentValues();
				data.put("_data", new File(root, id + ".jpg").getPath());
				db.update("rssfeed_entry", data, "_id=?", new String[] { String.valueOf(id) });
				getContext().getContentResolver().notifyChange(EntryColumns.entriesUri, null);
				return ContentUris.withAppendedId(EntryColumns.entriesUri, id);
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Only the channel table can be updated.
		if (matcher.match(uri) != CHANNELS) throw new IllegalArgumentException("Unknown URI " + uri);
		int count = helper.getWritableDatabase().update("rssfeed_channel", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(ChannelColumns.contentUri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("delete " + uri);
	}

	@Override
	public String getType(Uri uri) {
		// Only single entries have a type, which is the type of their thumbnail file.
		return matcher.match(uri) == ENTRY ? "image/jpeg" : null;
	}

	/** The thumbnail file of entries/<id>, named by its _data column. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (matcher.match(uri) != ENTRY) throw new FileNotFoundException(uri.toString());
		// openFileHelper opens the file named in the _data column of the row this URI queries,
		// which is why insert fills _data.
		return openFileHelper(uri, mode);
	}
}
