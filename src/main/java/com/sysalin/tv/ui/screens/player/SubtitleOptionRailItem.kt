package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Subtitle

/**
 * One subtitle of the option rail for the chosen language: a stream text track
 * ([internalTrackIndex], the [TrackInfo.index]) or an addon subtitle ([addonSubtitle]), as [kind]
 * says. [id] is unique across both kinds.
 */
data class SubtitleOptionRailItem(
    val id: String,
    val kind: SubtitleOptionKind,
    val label: String,
    val detail: String?,
    val isSelected: Boolean,
    val internalTrackIndex: Int? = null,
    val addonSubtitle: Subtitle? = null,
)
