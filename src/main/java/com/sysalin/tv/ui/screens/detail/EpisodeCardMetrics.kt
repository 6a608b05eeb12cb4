package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.unit.Dp

/** Size of the episode cards of the episodes row: each card's width and the gap between two cards. */
data class EpisodeCardMetrics(
    val cardWidth: Dp,
    val itemSpacing: Dp,
)
