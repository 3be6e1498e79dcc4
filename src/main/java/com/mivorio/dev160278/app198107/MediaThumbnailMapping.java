/*
 * Parser handler that copies each mapped attribute value into the thumb field of the FeedItem
 * given as userdata. It ignores the attribute index, and a later value replaces an earlier one.
 */
package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

/**
 * A Media thumbnail mapping.
 */
final class MediaThumbnailMapping extends ElementHandler {
	/** Parent entry instance. */
	final MediaEntry owner;

	MediaThumbnailMapping(
			MediaEntry entry,
			NodeType type,
			String path,
			String... attributes) {
		super(type, path, attributes);
		owner = entry;
	}

	@Override
	public final void onValue(int index, String value, Object userdata) {
		((FeedItem) userdata).setField("thumb", value);
	}
}
