/*
 * Holds one profile's subtitle language and appearance choices, with a default for every field.
 * Colour defaults are Compose colours converted to ARGB ints. The two getters are extra names for
 * the SDH and forced-subtitle flags and have no state of their own.
 */
package com.sysalin.tv.data.local

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Subtitle language choices and look; colours are ARGB ints, size a percentage. */
data class SubtitleStyleSettings(
    val preferredLanguage: String = "device",
    val systemDefaultLanguageSelected: Boolean = true,
    val secondaryPreferredLanguage: String? = null,
    val forcedSubtitlesEnabled: Boolean = false,
    val showOnlyPreferredLanguages: Boolean = false,
    val stripSdhCues: Boolean = false,
    val size: Int = 100,
    val verticalOffset: Int = 5,
    val bold: Boolean = false,
    val textColor: Int = Color.White.toArgb(),
    val backgroundColor: Int = Color.Transparent.toArgb(),
    val outlineEnabled: Boolean = true,
    val outlineColor: Int = Color.Black.toArgb(),
    val outlineWidth: Int = 2,
    val hdrStyleEnabled: Boolean = false,
    val hdrTextColor: Int = Color.White.toArgb(),
    val hdrBrightness: Int = 40
) {
    /**
     * Has no backing field, so it always returns the current stripSdhCues value.
     */
    val stripSdh: Boolean
        get() = stripSdhCues

    val useForcedSubtitles: Boolean
        get() = forcedSubtitlesEnabled
}
