/*
 * Holds one Compose Color for each of four external metadata sources.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color

data class SysalinSourceColors(
    val trakt: Color,
    val tmdb: Color,
    val imdb: Color,
    val mdblist: Color
)
