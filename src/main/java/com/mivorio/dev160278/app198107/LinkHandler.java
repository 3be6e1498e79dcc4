/*
 * Picks a link element's href as the item link, judging it by the rel and type values delivered
 * before it by index. The href is stored only when type is null or text/html and rel is null, self
 * or alternate; e.g. rel enclosure is skipped.
 */
package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

final class LinkHandler extends ElementHandler {

	final FeedLevelHandlers parent;

	/**
	 * These keep the last values seen on this instance and are read when the href at index 2
	 * arrives.
	 */
	private String href = "";
	private String rel = "";
	private String type = "";

	LinkHandler(FeedLevelHandlers parent, NodeType type, String path, String... attributes) {
		super(type, path, attributes);
		this.parent = parent;
	}

	@Override
	public void onValue(int index, String value, Object userdata) {
		FeedItem currentItem = (FeedItem) userdata;
		switch (index) {
			case 0 : {
				rel = value;
				break;
			}
			case 1 : {
				type = value;
				break;
			}
			case 2 : {
				href = value;
				if ((type == null || type.equals("text/html"))
						&& (rel == null || rel.equals("self") || rel.equals("alternate")))
					currentItem.setField("link", value);
				break;
			}
		}
	}

}
