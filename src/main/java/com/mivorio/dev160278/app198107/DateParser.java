/*
 * Parses text in the FeedDates stored pattern, strictly and in UTC, and returns null instead of
 * throwing when the text does not match.
 */
package com.mivorio.dev160278.app198107;

import java.text.ParseException;
import java.util.Date;

/**
 * Reads a date stored by FeedDates back.
 */
final class DateParser {
	private DateParser() {
	}

	/** @return the date, or null when the text is not a stored date. */
	static Date parse(String stored) {
		try {
			return FeedDates.format(FeedDates.STORED).parse(stored);
		} catch (ParseException e) {
			return null;
		}
	}
}
