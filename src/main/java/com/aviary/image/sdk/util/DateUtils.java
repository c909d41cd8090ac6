/*
 * Formats dates with a new SimpleDateFormat on each call, so concurrent callers share no formatter
 * state.
 */
package com.aviary.image.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Formats the date in the default time zone with a SimpleDateFormat pattern.
	 */
	public static String format( Date date, String pattern ) {
		// Locale.US keeps month and day names in English, whatever the device's locale is.
		return new SimpleDateFormat( pattern, Locale.US ).format( date );
	}
}
