/*
 * Creates, upgrades and trims the SQLite database behind the feed provider: one table of channels
 * and one of entries linked by channel_id. Building a helper at once opens the writable database,
 * which runs onCreate or onUpgrade first, then prunes each large channel's oldest entries together
 * with the files their _data column names.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class FeedDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Deletes each file listed directly in the cache folder; only direct children are removed.
	 */
	private static void deleteCachedFiles() {
		File cacheRoot = cacheRoot();
		if (cacheRoot.isDirectory()) {
			String[] files = cacheRoot.list();
			for (int i=0; i<files.length; i++) {
				File file = new File(cacheRoot, files[i]);
				file.delete();
			}
		}
	}


	/** The folder of the entries' thumbnail files, named in their _data column. */
	static File cacheRoot() {
		return new File(Environment.getExternalStorageDirectory()
				+"/Android/data/com.mivorio.dev160278.app198107/cache");
	}

	// keeps the newest 100 entries of every channel holding more than 200
	private void pruneOldEntries() {
		Cursor entries = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor channels = db.rawQuery("SELECT * FROM rssfeed_channel", null);
		if (channels != null) {
			if (channels.moveToFirst()) {
				do {
					// Column 0 is _id, the first column of the channel table.
					long channelId = channels.getLong(0);
					SQLiteStatement stmt = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry"+
							" WHERE channel_id="+channelId);
					// E.g. a channel with 250 entries exceeds 200, so the 150 rows after the
					// newest 100 by pubdate text are removed; one with 180 is left alone.
					if (stmt.simpleQueryForLong() > 200L) {
						// At most one entries cursor is open; the previous channel's is closed
						// here.
						if (entries != null) entries.close();
						// LIMIT -1 OFFSET 100 selects every row after the first 100; their files
						// are deleted before the rows, since the file names are gone once the rows
						// are.
						entries = db.rawQuery("SELECT * FROM rssfeed_entry"+
								" WHERE _id in("+
								" SELECT _id"+
								" FROM rssfeed_entry"+
								" WHERE channel_id="+channelId+
								" ORDER BY pubdate DESC"+
								" LIMIT -1 OFFSET 100)",
								null);
						if (entries.moveToFirst()) {
							do {
								int columnIndex = entries.getColumnIndex("_data");
								if (columnIndex != -1) {
									String filename = entries.getString(columnIndex);
									File file = new File(filename);
									if (file.exists()) file.delete();
								}
							} while (entries.moveToNext());
						}
						db.execSQL("DELETE FROM rssfeed_entry"+
							" WHERE _id in("+
							" SELECT _id"+
							" FROM rssfeed_entry"+
							" WHERE channel_id="+channelId+
							" ORDER BY pubdate DESC"+
							" LIMIT -1 OFFSET 100)");
					}
					stmt.close();
				} while (channels.moveToNext());
			}
		}
		if (channels != null) channels.close();
		if (entries != null) entries.close();
	}
	


	FeedDatabaseHelper(Context context) {
		// Version 2: opening an older database runs onUpgrade.
		super(context, "rssfeed.db", null, 2);
		pruneOldEntries();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Channel titles and links are UNIQUE, so a second channel with the same title or link
		// fails to insert.
		db.execSQL("CREATE TABLE rssfeed_channel ("+			
			"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
			"title TEXT UNIQUE,"+
			"link TEXT UNIQUE,"+
			"last_update TEXT"+
			");");
		
		String createEntryString = "CREATE TABLE rssfeed_entry ("+
			"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
			"channel_id INTEGER,"+
			"title TEXT,"+
			"description TEXT,"+
			"summary TEXT,"+
			"content TEXT,"+
			"link TEXT,"+
			"pubdate TEXT,"+
			"updated TEXT,"+
			"author TEXT,"+
			"thumb TEXT,"+
			"has_been_read boolean,"+
			"media_link TEXT,"+
			"_data TEXT"+
			");";
		
		db.execSQL(createEntryString);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 only gains the media_link column and keeps its data; any other old version
		// loses both tables and the cached thumbnail files and starts empty.
		assert (newVersion == 2);
		if (oldVersion == 1 && newVersion == 2) {
			try {
				// A failure to add the column is ignored.
				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
			}
			catch (SQLException e) {}
		}
		else {
			db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
			db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
			deleteCachedFiles();
			onCreate(db);
		}
	}

}
