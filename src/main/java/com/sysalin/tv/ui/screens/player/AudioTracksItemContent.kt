/*
 * Renders the lazy-list row at a given index as an AudioTrackCard, showing it selected when its
 * track index equals selectedIndex and wrapping the focus and click callbacks so they report that
 * row's TrackInfo.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

class AudioTracksItemContent(
    private val items: List<TrackInfo>,
    private val selectedIndex: Int,
    private val onTrackFocused: (TrackInfo) -> Unit,
    private val onTrackSelected: (TrackInfo) -> Unit,
    private val rightFocusRequester: FocusRequester,
    private val tracks: List<TrackInfo>,
    private val initialFocusRequester: FocusRequester,
    ) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val track = items[index]
        AudioTrackCard(
            track = track,
            isSelected = track.index == selectedIndex,
            onFocus = {onTrackFocused(track) },
            onClick = {onTrackSelected(track) },
            rightFocusRequester = rightFocusRequester,
            initialFocusRequester = if (track.index == selectedIndex || (selectedIndex < 0 && track == tracks.firstOrNull())) {
                initialFocusRequester
            } else null,
        )
    }
}
