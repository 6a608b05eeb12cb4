/*
 * Groups audio and subtitle track lists into one immutable, Compose-stable value.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Stable

@Stable
data class MpvTrackSnapshot(
    val audioTracks: List<MpvTrack>,
    val subtitleTracks: List<MpvTrack>
)
