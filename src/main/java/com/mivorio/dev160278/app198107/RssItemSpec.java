/*
 * Describes where an RSS item's fields sit, as paths under /rss/channel/item, with a namespaced
 * element written as its bracketed namespace before the local name. With media enabled it also
 * registers a handler for the url attribute of the namespaced content element.
 */
package com.mivorio.dev160278.app198107;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

	public final class RssItemSpec extends MediaEntry {

		private boolean includeMedia = false;

		public RssItemSpec(boolean enableMedia) {
			includeMedia = enableMedia;
		}
		
		@Override
		public Map<String, String> getFieldPaths() {
			Map<String, String> paths = new HashMap<String, String>();
			paths.put("title", "/rss/channel/item/title");
			paths.put("link", "/rss/channel/item/link");
			paths.put("description", "/rss/channel/item/description");
			paths.put("pubdate", "/rss/channel/item/pubDate");
			// EntryWriter falls back to this encoded text when description or content is empty.
			paths.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
			paths.put("ITEM", "/rss/channel/item");
			return paths;
		}

		@Override
		public void addCustomEntries(ArrayList<ElementHandler> elements) {
			if (includeMedia)
				elements.add(new MediaLinkHandler(this, NodeType.ATTRIBUTE, getBasePath()+"/[http://search.yahoo.com/mrss/]content", "url"));
		}

		@Override
		public String getBasePath() {
			return "/rss/channel/item";
		}

	}
