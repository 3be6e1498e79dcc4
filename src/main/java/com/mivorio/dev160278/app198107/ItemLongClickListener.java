package com.mivorio.dev160278.app198107;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens for long click events on the feed list items.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Rss24305 rss;

	ItemLongClickListener(Rss24305 rss) {
		this.rss = rss;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		rss.onListItemLongClick(pos);
		// Returning true consumes the long press, so no regular click or context menu follows it.
		return true;
	}
}
