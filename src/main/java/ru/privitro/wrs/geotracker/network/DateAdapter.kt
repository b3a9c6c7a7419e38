/*
 * Converts dates to and from text in a fixed UTC pattern with no milliseconds or zone suffix, for
 * values that carry the Date qualifier.
 */
package ru.privitro.wrs.geotracker.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateAdapter(locale: Locale) {

	private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).apply {
		timeZone = TimeZone.getTimeZone("UTC")
	}

	@ToJson
	fun toJson(
			@Date date: java.util.Date?): String?
	{
		// Null passes through unchanged here and in fromJson.
		return if (date == null) null else format.format(date)
	}

	@FromJson
	@Date
	fun fromJson(string: String?): java.util.Date?
	{
		return if (string == null) null else format.parse(string)
	}

}
