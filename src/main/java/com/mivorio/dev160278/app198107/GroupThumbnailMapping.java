package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

/**
 * Maps the media:group:thumbnail URL attribute.
 */
final class GroupThumbnailMapping extends ElementHandler {
	/** Parent entry instance. */
	final MediaEntry owner;

	GroupThumbnailMapping(
			MediaEntry e,
			NodeType mapping,
			String localName,
			String... names) {
		super(mapping, localName, names);
		owner = e;
	}

	/**
	 * Writes the same thumb field as ThumbnailUrlMapping, so a later value replaces an earlier
	 * one.
	 */
	@Override
	public final void onValue(int i, String str, Object obj) {
		((FeedItem) obj).setField("thumb", str);
	}
}
