/*
 * Immutable per-track value; an "audio" type track with null channelCount can make
 * MpvTrackListCache wait for another refresh.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Stable

@Stable
data class MpvTrack(
    val id: Int,
    val type: String,
    val name: String,
    val language: String?,
    val codec: String?,
    val channelCount: Int?,
    val isSelected: Boolean,
    val isForced: Boolean,
    val isExternal: Boolean
)
