/*
 * Maps Atom entry elements, named with their namespace in brackets, to the item fields the parser
 * fills. It also adds handlers for link attributes and for xml:base on both the entry and the feed
 * element. Every entry path is built from getBasePath, so changing it moves them all.
 */
package com.mivorio.dev160278.app198107;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

/**
 * Paths for Atom entries under /feed/entry, the Atom counterpart of RssItemSpec.
 */
public final class FeedLevelHandlers extends MediaEntry {

	static final String ATOM = "[http://www.w3.org/2005/Atom]";
	static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

	@Override
	public Map<String, String> getFieldPaths() {
		Map<String, String> paths = new HashMap<String, String>();
		paths.put("title", getBasePath() + "/" + ATOM + "title");
		paths.put("description", getBasePath() + "/" + ATOM + "summary");
		paths.put("content", getBasePath() + "/" + ATOM + "content");
		paths.put("pubdate", getBasePath() + "/" + ATOM + "published");
		paths.put("updated", getBasePath() + "/" + ATOM + "updated");
		// The ITEM key maps to the entry element itself rather than to a child.
		paths.put("ITEM", getBasePath());
		return paths;
	}

	@Override
	public void addCustomEntries(ArrayList<ElementHandler> elements) {
		// The link handler is given the rel, type and href attribute names of the entry's link
		// elements.
		elements.add(new LinkHandler(this, NodeType.ATTRIBUTE, getBasePath() + "/" + ATOM + "link", "rel", "type", "href"));
		elements.add(new XmlBaseHandler(this, NodeType.ATTRIBUTE, getBasePath(), XML_BASE));
		// The feed-level xml:base is read from the root feed element, which lies outside the entry
		// path.
		elements.add(new FeedXmlBaseHandler(this, NodeType.ATTRIBUTE, "/" + ATOM + "feed", XML_BASE));
	}

	@Override
	public String getBasePath() {
		return "/" + ATOM + "feed/" + ATOM + "entry";
	}
}
