/*
 * Stores the character data of one matched element into the current FeedItem under a fixed field
 * name, after removing leading whitespace such as line breaks and indentation.
 */
package com.mivorio.dev160278.app198107;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

final class TextElementHandler extends ElementHandler {

	final String fieldName;
	
	TextElementHandler(NodeType type, String path, String[] attributes, String fieldName) {
		super(type, path, attributes);
		this.fieldName = fieldName;
	}

	@Override
	public void onCharacters(String characters, Object userdata) {
		FeedItem currentItem = (FeedItem) userdata;
		currentItem.setField(fieldName, characters.replaceAll("^\\s+", ""));
	}
	
}
