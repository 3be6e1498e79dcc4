package com.mivorio.dev160278.app198107;

import android.content.ContentResolver;

/**
 * Surfaces common data fields from the supported feed formats.
 */
public final class FeedItem {
	/** Feed item title. */
	String title;
	/** Item link, resolved against the xml:base when relative. */
	String link;
	/** Media link, resolved against the xml:base when relative. */
	String mediaLink;
	/** Description text. Further values are appended with a space. */
	String description;
	/** Content text. Further values are appended with a space. */
	String content;
	/** Encoded content. */
	String encoded;
	/** Publication date. */
	String pubDate;
	/** The updated date. */
	String updated;
	/** Id of the channel the item belongs to. */
	long channelId;
	/** Default publication date. */
	String fallbackDate;
	/** Content resolver. */
	ContentResolver resolver;
	/** Base for relative links. */
	private String xmlBase;
	/** Base for relative links at feed level. */
	private String feedXmlBase;
	/** Media thumbnail URL. */
	String thumb;
	/** Completion flag, set to <code>true</code> on reset. */
	boolean complete;

	/**
	 * Constructor.
	 * 
	 * @param resolver Content resolver.
	 * @param channelId Id of the item's channel.
	 */
	FeedItem(
			final ContentResolver resolver,
			final long channelId) {
		this.resolver = resolver;
		this.channelId = channelId;
		// reset copies fallbackDate into pubDate, so it must be set before reset runs.
		this.fallbackDate = FeedDates.defaultDate();
		// reset leaves feedXmlBase alone, so the feed-level base applies to every item parsed with
		// this instance.
		this.feedXmlBase = "";
		reset();
	}

	/**
	 * Resets the content and metadata fields. Only the
	 * channel id will be preserved as it is
	 * only set via constructor.
	 */
	public final void reset() {
		title = "";
		link = "";
		mediaLink = "";
		thumb = "";
		description = "";
		content = "";
		pubDate = fallbackDate;
		updated = "";
		encoded = "";
		xmlBase = "";
		complete = true;
	}

	/**
	 * Stores a parsed value in the named field.
	 *
	 * @param fieldName A valid field name.
	 * @param fieldValue The value from the asset.
	 */
	public final void setField(final String fieldName, String fieldValue) {
		// Names are compared by reference, so only the same string literals used here match.
		// Unknown names are ignored.
		if (fieldName == "title") {
			title = fieldValue;
		} else if (fieldName == "link") {
			if (fieldValue.startsWith("/")) {
				fieldValue = fieldValue.substring(1);
			}
			if (fieldValue != null) {
				if (!xmlBase.equals("") && fieldValue.indexOf("http://") == -1 && fieldValue.indexOf("https://") == -1) {
					link = xmlBase + "/" + fieldValue;
				} else {
					link = fieldValue;
				}
			}
			// Null characters are stripped from the stored link.
			link = link.replaceAll("\0", "");
		} else if (fieldName == "media_link") {
			if (fieldValue.startsWith("/")) {
				fieldValue = fieldValue.substring(1);
			}
			if (fieldValue != null) {
				if (!xmlBase.equals("") && fieldValue.indexOf("http://") == -1 && fieldValue.indexOf("https://") == -1) {
					mediaLink = xmlBase + "/" + fieldValue;
				} else {
					mediaLink = fieldValue;
				}
			}
			mediaLink = mediaLink.replaceAll("\0", "");
		} else if (fieldName == "description") {
			// Repeated values are joined with a single space, so "a" then "b" gives "a b".
			if (!description.equals("")) {
				description += " ";
			}
			description += fieldValue;
		} else if (fieldName == "content") {
			if (!content.equals("")) {
				content += " ";
			}
			content += fieldValue;
		} else if (fieldName == "pubdate") {
			pubDate = FeedDates.parseDate(fieldValue);
		} else if (fieldName == "updated") {
			updated = FeedDates.parseDate(fieldValue);
		} else if (fieldName == "thumb") {
			thumb = fieldValue;
		} else if (fieldName == "encoded") {
			encoded = fieldValue;
		} else if (fieldName == "xmlbase") {
			if (fieldValue.startsWith("/")) {
				fieldValue = fieldValue.substring(1);
			}
			if (fieldValue.endsWith("/")) {
				fieldValue = fieldValue.substring(0, fieldValue.length() - 1);
			}
			// The first xml:base of an item goes under the feed-level base and later ones are
			// appended. Example: feed base "host/feed", then "x/" and "y" give "host/feed/x/y".
			if (xmlBase.equals("")) {
				if (!feedXmlBase.equals("")) {
					xmlBase = feedXmlBase + "/" + fieldValue;
				} else {
					xmlBase = fieldValue;
				}
			} else {
				xmlBase += "/" + fieldValue;
			}
		} else if (fieldName == "feed_xmlbase") {
			// A last segment containing a dot is dropped as a file name, so "host/feed/rss.xml"
			// becomes "host/feed".
			int filePos = fieldValue.lastIndexOf("/");
			if (filePos != -1 && fieldValue.indexOf(".", filePos) != -1) {
				fieldValue = fieldValue.substring(0, filePos);
			}
			if (fieldValue.endsWith("/")) {
				fieldValue = fieldValue.substring(0, fieldValue.length() - 1);
			}
			feedXmlBase = fieldValue;
		}
	}
}
