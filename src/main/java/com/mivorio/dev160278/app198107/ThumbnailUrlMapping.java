package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

/**
 * A thumbnail URL mapping.
 */
final class ThumbnailUrlMapping extends ElementHandler {
	/** Parent entry instance. */
	final MediaEntry owner;

	ThumbnailUrlMapping(
			MediaEntry e,
			NodeType mapping,
			String localName,
			String... names) {
		super(mapping, localName, names);
		owner = e;
	}

	/**
	 * Index i is ignored. The single url attribute becomes the item's thumb field.
	 */
	@Override
	public final void onValue(int i, String str, Object obj) {
		((FeedItem) obj).setField("thumb", str);
	}
}
