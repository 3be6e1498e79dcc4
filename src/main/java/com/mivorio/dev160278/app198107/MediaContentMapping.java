package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

/**
 * Media content mapping.
 */
final class MediaContentMapping extends ElementHandler {
	/** Parent entry instance. */
	final MediaEntry owner;
	/** Media content URL. */
	private String mediaUrl = "";
	/** Media format. */
	private String mediaType = "";

	MediaContentMapping(
			MediaEntry e,
			NodeType mapping,
			String localName,
			String... names) {
		super(mapping, localName, names);
		owner = e;
	}

	@Override
	public final void onValue(int i, String str, Object obj) {
		FeedItem item = (FeedItem) obj;
		// The index follows the attribute order given at construction: 0 is url, 1 is format. The
		// URL is stored only once format arrives equal to "5", so url must be reported first.
		switch (i) {
			case 0: /* url */
				mediaUrl = str;
				break;
			case 1: { /* format */
				mediaType = str;
				if (mediaType != null && mediaType.equals("5")) {
					item.setField("media_link", mediaUrl);
				}
				break;
			}
			default:
		}
	}
}
