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
			MediaEntry e,
			NodeType mapping,
			String localName,
			String... names) {
		super(mapping, localName, names);
		owner = e;
	}

	/**
	 * Stores the media:group thumbnail url as thumb, overwriting any thumbnail set earlier.
	 */
	@Override
	public final void onValue(int i, String str, Object obj) {
		((FeedItem) obj).setField("thumb", str);
	}
}
