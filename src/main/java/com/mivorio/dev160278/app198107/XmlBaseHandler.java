/*
 * Copies the first attribute value of a matched element into the current FeedItem as xmlbase; a
 * null value leaves the field unchanged.
 */
package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

final class XmlBaseHandler extends ElementHandler {

	final FeedLevelHandlers parent;

	XmlBaseHandler(FeedLevelHandlers parent, NodeType type, String path, String... attributes) {
		super(type, path, attributes);
		this.parent = parent;
	}

	@Override
	public void onValue(int index, String value, Object userdata) {
		FeedItem currentItem = (FeedItem) userdata;
		// Indexes other than 0 are ignored.
		switch (index) {
			case 0 : {
				if (value != null)
					currentItem.setField("xmlbase", value);
				break;
			}
		}
	}

}
