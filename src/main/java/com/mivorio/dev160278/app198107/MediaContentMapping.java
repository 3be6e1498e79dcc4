/*
 * Handles the url and format attributes of a media content element. The url is kept in instance
 * state until the format arrives, and the FeedItem's media link is set only when the format equals
 * 5.
 */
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
			MediaEntry entry,
			NodeType type,
			String path,
			String... attributes) {
		super(type, path, attributes);
		owner = entry;
	}

	@Override
	public final void onValue(int index, String value, Object userdata) {
		FeedItem item = (FeedItem) userdata;
		switch (index) {
			case 0: /* url */
				// Kept across calls and read by the format branch, so the url must come with index
				// 0 before the format with index 1.
				mediaUrl = value;
				break;
			case 1: { /* format */
				mediaType = value;
				if (mediaType != null && mediaType.equals("5")) {
					item.setField("media_link", mediaUrl);
				}
				break;
			}
			default:
		}
	}
}
