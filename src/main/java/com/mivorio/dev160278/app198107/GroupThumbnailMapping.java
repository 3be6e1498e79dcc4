/*
 * Parser handler for a thumbnail inside a media group: it copies the mapped attribute value into
 * the thumb field of the FeedItem passed as userdata.
 */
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
			MediaEntry entry,
			NodeType type,
			String path,
			String... attributes) {
		super(type, path, attributes);
		owner = entry;
	}

	/**
	 * The index is ignored, and a later thumbnail value replaces an earlier one.
	 */
	@Override
	public final void onValue(int index, String value, Object userdata) {
		((FeedItem) userdata).setField("thumb", value);
	}
}
