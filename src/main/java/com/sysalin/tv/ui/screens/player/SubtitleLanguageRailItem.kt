package com.sysalin.tv.ui.screens.player

/**
 * One entry of the subtitle overlay's language rail: [key] is the language code the options are
 * grouped by ([SUBTITLE_LANGUAGE_OFF_KEY] for "no subtitles", "und" for tracks without a language),
 * [label] its shown name and [count] how many subtitles it has.
 */
data class SubtitleLanguageRailItem(
    val key: String,
    val label: String,
    val count: Int,
)

internal const val SUBTITLE_LANGUAGE_OFF_KEY = "__off__"
