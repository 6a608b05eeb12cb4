/*
 * Display data for one episode's rating chip, with its text and colors.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.graphics.Color

internal data class EpisodeRatingChipUi(
    val id: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val ratingText: String,
    val chipColor: Color,
    val chipTextColor: Color
)
