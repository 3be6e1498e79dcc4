/*
 * Caches one list row's views and the _id of the entry bound to it.
 */
package com.mivorio.dev160278.app198107;

import android.widget.ImageView;
import android.widget.TextView;

final class EntryViewHolder {
	TextView titleView = null;
	TextView summaryView = null;
	TextView dateView = null;
	ImageView thumbView = null;
	int entryId = 0;
}
