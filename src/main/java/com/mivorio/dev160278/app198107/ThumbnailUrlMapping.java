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
			MediaEntry entry,
			NodeType type,
			String path,
			String... attributes) {
		super(type, path, attributes);
		owner = entry;
	}

	/**
	 * The index is ignored. The single url attribute becomes the item's thumb field.
	 */
	@Override
	public final void onValue(int index, String value, Object userdata) {
		((FeedItem) userdata).setField("thumb", value);
	}
}
