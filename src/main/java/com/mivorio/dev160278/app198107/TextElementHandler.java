package com.mivorio.dev160278.app198107;

final class TextElementHandler extends com.a.a.a.a {

	final String fieldName;
	
	TextElementHandler(com.a.a.a.c type, String tagName, String[] parentTags, String fieldName) {
		super(type, tagName, parentTags);
		this.fieldName = fieldName;
	}

	/**
	 * Stores the text in fieldName with leading whitespace removed; trailing whitespace is kept.
	 */
	@Override
	public void a(String characters, Object userdata) {
		FeedItem currentItem = (FeedItem) userdata;
		currentItem.setField(fieldName, characters.replaceAll("^\\s+", ""));
	}
	
}
