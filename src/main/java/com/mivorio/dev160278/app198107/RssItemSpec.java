package com.mivorio.dev160278.app198107;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

	/**
	 * Paths for RSS items under /rss/channel/item. It has no content or updated keys, so no
	 * handlers are added for them.
	 */
	public final class RssItemSpec extends MediaEntry {

		private boolean includeMedia = false;

		public RssItemSpec(boolean enableMedia) {
			includeMedia = enableMedia;
		}
		
		@Override
		public Map<String, String> getNamespaces() {
			Map<String, String> ns = new HashMap<String, String>();
			ns.put("title", "/rss/channel/item/title");
			ns.put("link", "/rss/channel/item/link");
			ns.put("description", "/rss/channel/item/description");
			ns.put("pubdate", "/rss/channel/item/pubDate");
			// The bracketed prefix names the element's namespace URI.
			ns.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
			ns.put("ITEM", "/rss/channel/item");
			return ns;
		}

		@Override
		public void addCustomEntries(ArrayList<ElementHandler> elements) {
			// Only when media is enabled: reads the url attribute of Media RSS content elements
			// under each item.
			if (includeMedia)
				elements.add(new MediaLinkHandler(this, NodeType.ATTRIBUTE, getBasePath()+"/[http://search.yahoo.com/mrss/]content", "url"));
		}

		@Override
		public String getBasePath() {
			return "/rss/channel/item";
		}

	}
