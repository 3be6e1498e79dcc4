/*
 * Registers the element handlers that fill one FeedItem per feed entry. Each field path the
 * MediaEntry spec supplies becomes a text handler, and the item path becomes an EntryWriter that
 * stores the entry when its element closes. Further handlers come from the spec: always its custom
 * ones, then either its extended or its media ones.
 */
package com.mivorio.dev160278.app198107;

import java.util.ArrayList;
import java.util.Map;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

public final class RssItemBuilder {

	/**
	 * A character handler with no attributes that stores the element text under elementName.
	 */
	public final static void addTextElement(ArrayList<ElementHandler> elements, String elementName, String xpath) {
		elements.add(new TextElementHandler(NodeType.CHARACTER, xpath, new String[] {}, elementName));
	}

	public final void addItemElements(ArrayList<ElementHandler> elements, MediaEntry entrySpec, boolean enableMedia, boolean enableSocialsharing) {
		Map<String, String> fieldPaths = entrySpec.getFieldPaths();

		// Fields missing from the map get no handler; e.g. RssItemSpec gives no content or updated
		// path.
		String title_xpath = fieldPaths.get("title");
		if (title_xpath != null) addTextElement(elements, "title", title_xpath);
		
		String link_xpath = fieldPaths.get("link");
		if (link_xpath != null) addTextElement(elements, "link", link_xpath);
		
		String desc_xpath = fieldPaths.get("description");
		if (desc_xpath != null) addTextElement(elements, "description", desc_xpath);
		
		String content_xpath = fieldPaths.get("content");
		if (content_xpath != null) addTextElement(elements, "content", content_xpath);
		
		String pubdate_xpath = fieldPaths.get("pubdate");
		if (pubdate_xpath != null) addTextElement(elements, "pubdate", pubdate_xpath);
		
		String updated_xpath = fieldPaths.get("updated");
		if (updated_xpath != null) addTextElement(elements, "updated", updated_xpath);
		
		String encoded_xpath = fieldPaths.get("encoded");
		if (encoded_xpath != null) addTextElement(elements, "encoded", encoded_xpath);
		
		String item_xpath = fieldPaths.get("ITEM");
		// Text handlers above fill the item; this tag handler writes it out when the item element
		// ends.
		if (item_xpath != null) elements.add(new EntryWriter(this, NodeType.TAG, item_xpath));
		
		entrySpec.addCustomEntries(elements);
		// Social sharing takes precedence over media; in the else branch !enableSocialsharing is
		// always true.
		if (enableSocialsharing) entrySpec.addExtendedEntries(elements);
		else if (enableMedia) entrySpec.addMediaEntries(elements, !enableSocialsharing);
	}

}
