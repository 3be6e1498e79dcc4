/*
 * Holds the content uri for channel rows, plus the BaseColumns column name constants.
 */
package com.mivorio.dev160278.app198107;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {
	public static final Uri contentUri =	Uri.parse("content://com.mivorio.dev160278.app198107.provider.RSSFeed/channels");
}
