package com.sysalin.tv.ui.util

import android.content.Context
import com.sysalin.tv.R

private val GenericEpisodeTitle = Regex("""^\s*(?:episode|ep\.?)\s*(\d+)\s*$""", RegexOption.IGNORE_CASE)

/**
 * Addons often name untitled episodes "Episode 5"; such generic titles are shown with the app's
 * own word for episode. Any other title is returned unchanged.
 */
fun String.localizeEpisodeTitle(context: Context): String {
    val number = GenericEpisodeTitle.matchEntire(this)?.groupValues?.get(1) ?: return this
    return "${context.getString(R.string.episodes_episode)} $number"
}
