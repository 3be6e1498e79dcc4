/*
 * Stand-in for the XML path-mapping library that the app's parser handlers use; no registry
 * serves it. Written from its callers in the app.
 */
package com.feed.parser.mapping;

/**
 * Handles the elements at one path, such as /rss/channel/item/[namespace-uri]local. A path
 * segment carries its namespace URI in brackets when the element has one; attribute names
 * take the same form.
 */
public abstract class ElementHandler {
	final NodeType type;
	final String path;
	final String[] names;

	public ElementHandler(NodeType type, String path, String... names) {
		this.type = type;
		this.path = path;
		this.names = names;
	}

	/** CHARACTER: the whole text of the element, called at its end. */
	public void onCharacters(String characters, Object userdata) {
	}

	/** TAG: called at the start and at the end of the element. */
	public void onTag(boolean isStart, Object userdata) {
	}

	/** ATTRIBUTE: each named attribute's value, by its index in the names given, null when absent. */
	public void onValue(int index, String value, Object userdata) {
	}
}
