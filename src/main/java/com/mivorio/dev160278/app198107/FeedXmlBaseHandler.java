package com.mivorio.dev160278.app198107;

final class FeedXmlBaseHandler extends com.a.a.a.a {

	final FeedLevelHandlers parent;

	FeedXmlBaseHandler(FeedLevelHandlers parent, com.a.a.a.c type, String tagName, String... parentTags) {
		super(type, tagName, parentTags);
		this.parent = parent;
	}

	/**
	 * Only attribute index 0 is used. A null value leaves the item's feed_xmlbase unchanged.
	 */
	@Override
	public void a(int index, String value, Object userdata) {
		FeedItem currentItem = (FeedItem) userdata;
		switch (index) {
			case 0 : {
				if (value != null)
					currentItem.setField("feed_xmlbase", value);
				break;
			}
		}
	}

}
