/*
 * Stand-in for the XML path-mapping library that the app's parser handlers use; no registry
 * serves it. Written from its callers in the app.
 */
package com.feed.parser.mapping;

/**
 * What a handler reads at its path: the element's text, its start and end, or attributes.
 */
public enum NodeType {
	TAG,
	CHARACTER,
	ATTRIBUTE
}
