package com.mivorio.dev160278.app198107;

/**
 * Behavior for opening a link from the feed source.
 */
enum LinkAction {
	/**
	 * Reordering changes each constant's ordinal and the order that values() returns.
	 */
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
