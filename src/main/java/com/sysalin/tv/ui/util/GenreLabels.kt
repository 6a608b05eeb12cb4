package com.sysalin.tv.ui.util

import android.content.Context
import java.util.Locale

/**
 * Label for an addon genre in the app's language: a string resource named `genre_<name>` (lower
 * case, non-letters as underscores, e.g. "Sci-Fi" -> genre_sci_fi) when the app has one, otherwise
 * the genre text as given.
 */
fun Context.localizedGenreLabel(genre: String): String {
    val key = genre.trim().lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "_").trim('_')
    if (key.isEmpty()) return genre
    val resId = resources.getIdentifier("genre_$key", "string", packageName)
    return if (resId != 0) getString(resId) else genre.trim()
}
