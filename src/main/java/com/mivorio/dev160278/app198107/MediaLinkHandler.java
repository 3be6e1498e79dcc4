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
			RssItemSpec s,
			NodeType mapping,
			String localName,
			String... names) {
		super(mapping, localName, names);
		parent = s;
	}

	/**
	 * The target must be a FeedItem. setField resolves the value against the item's xml:base.
	 */
	@Override
	public final void onValue(int i, String str, Object obj) {
		((FeedItem) obj).setField("media_link", str);
	}
}
