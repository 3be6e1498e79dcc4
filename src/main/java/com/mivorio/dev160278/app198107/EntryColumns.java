/*
 * Content uris for entry rows; bindView appends an entry _id to entriesUri to key thumbnail
 * loading and caching.
 */
package com.mivorio.dev160278.app198107;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns{	
	public static final Uri entriesUri = Uri.parse("content://com.mivorio.dev160278.app198107.provider.RSSFeed/entries");
	public static final Uri entriesListUri = Uri.parse("content://com.mivorio.dev160278.app198107.provider.RSSFeed/entrieslist");
}
