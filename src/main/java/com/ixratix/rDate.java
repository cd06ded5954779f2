/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss, with Locale.US fixing the output form whatever
 * the device locale.
 */
package com.ixratix;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time as text in the form SQLite reads for datetime columns.
 */
public class rDate {

	public static String getCurrentDateTime()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
