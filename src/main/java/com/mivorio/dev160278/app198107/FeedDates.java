/*
 * Normalizes feed dates to one UTC text form whose lexical order matches time order, which lets
 * the provider sort entries by pubdate DESC. parseDate tries the Atom form first, then each RFC
 * 822 pattern, and falls back to the current time.
 */
package com.mivorio.dev160278.app198107;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns RSS (RFC 822) and Atom (RFC 3339) dates into stored text, UTC "yyyy-MM-dd HH:mm:ss",
 * that sorts by time.
 */
final class FeedDates {
	static final String STORED = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Tried in order: with seconds, then without.
	 */
	private static final String[] RFC822 = { "d MMM yyyy HH:mm:ss z", "d MMM yyyy HH:mm z" };

	private FeedDates() {
	}

	static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Strict parsing makes malformed text fail and move on to the next pattern, instead of
		// being rolled over into a different date.
		format.setLenient(false);
		return format;
	}

	/** The date of an entry that has none, or none that can be read: now. */
	static String defaultDate() {
		return format(STORED).format(new Date());
	}

	static String parseDate(String text) {
		String date = text.trim();
		try {
			if (date.matches("\\d{4}-\\d\\d-\\d\\dT.*")) {
				// Fractions of a second are dropped; X reads both Z and +hh:mm.
				return format(STORED).format(format("yyyy-MM-dd'T'HH:mm:ssXXX")
						.parse(date.replaceFirst("\\.\\d+", "")));
			}
			// A leading weekday and comma are removed because both patterns start with the day of
			// the month.
			date = date.replaceFirst("^[A-Za-z]+,\\s*", "");
			for (String pattern : RFC822) {
				try {
					return format(STORED).format(format(pattern).parse(date));
				} catch (ParseException e) {
					// next pattern
				}
			}
		} catch (ParseException e) {
			// falls back below
		}
		return defaultDate();
	}
}
