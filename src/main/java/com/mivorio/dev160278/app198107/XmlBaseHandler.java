package com.mivorio.dev160278.app198107;

final class XmlBaseHandler extends com.feed.parser.mapping.ElementHandler {

	final FeedLevelHandlers parent;

	XmlBaseHandler(FeedLevelHandlers parent, com.feed.parser.mapping.NodeType type, String tagName, String... parentTags) {
		super(type, tagName, parentTags);
		this.parent = parent;
	}

	/**
	 * Only attribute index 0 is used. A null value leaves the item's xmlbase unchanged.
	 */
	@Override
	public void onValue(int index, String value, Object userdata) {
		FeedItem currentItem = (FeedItem) userdata;
		switch (index) {
			case 0 : {
				if (value != null)
					currentItem.setField("xmlbase", value);
				break;
			}
		}
	}

}
