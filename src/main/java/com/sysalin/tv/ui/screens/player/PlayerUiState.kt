package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Subtitle

/** What the player screen shows; position and duration live in [PlaybackTimelineState]. */
data class PlayerUiState(
    val title: String = "",
    val currentStreamName: String? = null,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = true,
    val showControls: Boolean = true,
    val pendingSeekPosition: Long? = null,
    val playbackSpeed: Float = 1f,
    val audioTracks: List<TrackInfo> = emptyList(),
    val subtitleTracks: List<TrackInfo> = emptyList(),
    val addonSubtitles: List<Subtitle> = emptyList(),
    val selectedAddonSubtitle: Subtitle? = null,
    val error: String? = null,
)
