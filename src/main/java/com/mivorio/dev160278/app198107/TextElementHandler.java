package com.mivorio.dev160278.app198107;

final class TextElementHandler extends com.feed.parser.mapping.ElementHandler {

	final String fieldName;
	
	TextElementHandler(com.feed.parser.mapping.NodeType type, String tagName, String[] parentTags, String fieldName) {
		super(type, tagName, parentTags);
		this.fieldName = fieldName;
	}

	/**
	 * Stores the text in fieldName with leading whitespace removed; trailing whitespace is kept.
	 */
	@Override
	public void onCharacters(String characters, Object userdata) {
		FeedItem currentItem = (FeedItem) userdata;
		currentItem.setField(fieldName, characters.replaceAll("^\\s+", ""));
	}
	
}
