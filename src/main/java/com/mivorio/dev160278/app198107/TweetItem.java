package com.mivorio.dev160278.app198107;

import twitter4j.Status;
import twitter4j.Tweet;
import twitter4j.User;

/**
 * Wraps Twitter4J data objects for presentation.
 */
public final class TweetItem {
	/** Status object of the Tweet. */
	Status status = null;
	/** Optional search API Tweet object. */
	Tweet searchTweet = null;
	/** URL of the thumbnail image shown for the Tweet. */
	final String thumbnailUrl;
	
	/**
	 * This constructor leaves searchTweet null, so status is the only source for items built here.
	 */
	public TweetItem(Status status, String thumbnailUrl) {
		this.status = status;
		this.thumbnailUrl = thumbnailUrl;
		this.searchTweet = null;
	}

	/**
	 * Verifies that the Tweet instances are non VOID.
	 *
	 * @return <code>true</code> if the Tweet objects are initialized, <code>false</code> otherwise.
	 */
	public boolean isValid() {
		// Getters fall back to searchTweet when status is null. The display name comes from status
		// only.
		return status != null || searchTweet != null;
	}
	
	/**
	 * Retrieves the ID / GUID for the Tweet.
	 * @return The ID of the current Tweet instance or -1 if the content is invalid.
	 */
	public long getId() {
		// The -1 matches the id the adapter reports for invalid rows.
		return status != null ? status.getId() : 
			searchTweet != null ? searchTweet.getId() : -1;
	}
	
	/**
	 * Extracts the display name from <code>status</code>.
	 *
	 * @return User's readable name.
	 */
	public String getUserName() {
		String out = "";
		if (status != null) {
			User user = status.getUser();
			if (user != null) {
				out = user.getName();
			}
		}
		return out;
	}

	/**
	 * Extracts the screen name from <code>status</code> or <code>searchTweet</code>.
	 * 
	 * @return User's screen name.
	 */
	public String getScreenName() {
		String out = "";
		if (status != null) {
			User user = status.getUser();
			if (user != null) {
				out = user.getScreenName();
			}
		} else if (searchTweet != null) {
			// A search Tweet supplies only the sender's screen name. No display name is available
			// from it.
			out = searchTweet.getFromUser();
		}
		return out;
	}

	/**
	 * Retrieves the Tweet body text.
	 * 
	 * @return The content message.
	 */
	public String getText() {
		String out = "";
		if (status != null) {
			out = status.getText();
		} else if (searchTweet != null) {
			out = searchTweet.getText();
		}
		return out;
	}
}
