/*
 * Formats an episode release date string as a locale-ordered date with the day, the full month
 * name and the year.
 */
package com.sysalin.tv.ui.screens.detail

import android.text.format.DateFormat

import com.sysalin.tv.core.util.parseEpisodeReleaseLocalDate

import java.time.format.DateTimeFormatter
import java.util.Locale

fun formatReleaseDate(isoDate: String): String {
    val locale = Locale.getDefault()
    // If the string can't be parsed, returns an empty string instead of throwing.
    val date = parseEpisodeReleaseLocalDate(isoDate) ?: return ""
    val dateFormat =
        DateFormat.getBestDateTimePattern(locale, "dMMMMy")
    val formatter = DateTimeFormatter.ofPattern(dateFormat, locale)

    return formatter.format(date)
}
