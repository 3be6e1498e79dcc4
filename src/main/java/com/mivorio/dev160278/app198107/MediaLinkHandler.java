package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

/**
 * Handler that stores the mapped value as the media link
 * of the target {@link FeedItem}.
 */
final class MediaLinkHandler extends ElementHandler {
	/** Parent handler instance. */
	final RssItemSpec parent;

	MediaLinkHandler(
			RssItemSpec spec,
			NodeType type,
			String path,
			String... attributes) {
		super(type, path, attributes);
		parent = spec;
	}

	/**
	 * The target must be a FeedItem. setField resolves the value against the item's xml:base.
	 */
	@Override
	public final void onValue(int index, String value, Object userdata) {
		((FeedItem) userdata).setField("media_link", value);
	}
}
