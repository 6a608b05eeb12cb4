package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import com.sysalin.tv.core.streams.StreamBadgeMatcher
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.ui.components.StreamImportedBadgeChip
import com.sysalin.tv.ui.util.languageCodeToName

// Shows the badges in a single row at their natural size; badges that don't fit
// in the available width are left out.

@Composable
fun PlayerBadges(
    badges: List<StreamBadge>,
    modifier: Modifier = Modifier
) {
    Layout(
        content = {
            badges.forEach { badge -> StreamImportedBadgeChip(badge) }
        },
        modifier = modifier,
        measurePolicy = PlayerBadgesMeasurePolicy
    )
}

/** Collects the badges the active stream filters match, for the player. */
@Composable
fun rememberPlayerBadges(
    viewModel: PlayerViewModel,
    uiState: PlayerUiState
): List<StreamBadge> {
    val playerBadgeFilters = uiState.playerBadgeFilters

    // Refresh the media info while the controls are shown and playback isn't
    // buffering, and again as the stream, engine or selected audio track change.
    val mediaInfo = remember { mutableStateOf(PlayerMediaInfo()) }
    val audioTracks = uiState.audioTracks
    val selectedAudio = audioTracks.firstOrNull { it.isSelected }
    LaunchedEffect(
        playerBadgeFilters,
        uiState.showControls,
        uiState.isBuffering,
        uiState.currentStreamUrl,
        uiState.internalPlayerEngine,
        selectedAudio?.index
    ) {
        // Media info is only read when filters exist and the controls are visible; otherwise the
        // last value is kept.
        if (playerBadgeFilters.isNotEmpty() && uiState.showControls && !uiState.isBuffering) {
            mediaInfo.value = viewModel.playerMediaInfo()
        }
    }

    if (playerBadgeFilters.isEmpty()) return emptyList()

    // The selected audio language is matched by its code and by its full name.
    val languageTag = selectedAudio?.language?.let { code -> listOfNotNull(code, languageCodeToName(code)) } ?: emptyList()
    val haystack = playbackMatchText(mediaInfo.value, languageTag)

    return remember(haystack, playerBadgeFilters) {
        // A blank text is passed as an empty list, so the matcher gets no input; badges without an
        // image URL are dropped.
        StreamBadgeMatcher.matchedBadges(listOfNotNull(haystack.takeIf { it.isNotBlank() }), playerBadgeFilters)
            .filter { it.imageURL.isNotBlank() }
    }
}

private object PlayerBadgesMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val spacing = 4.dp.roundToPx()
        // Children get no minimum width and no height limit, so each badge measures at its natural
        // size, capped at the row's maximum width.
        val unbounded = Constraints(maxWidth = constraints.maxWidth)
        val placeables = measurables.map { it.measure(unbounded) }

        // Take as many badges as fit at their natural size, left to right.
        var used = 0
        var x = 0
        for (placeable in placeables) {
            // The first badge takes no leading spacing; each later one adds 4dp before its width.
            // With a 100px row and widths 40 and 60 at 4px spacing, the second badge would end at
            // 104 and is dropped.
            val nextX = if (used == 0) placeable.width else x + spacing + placeable.width
            // Stopping at the first misfit keeps the shown badges in order, so a narrower badge
            // after it is never pulled forward.
            if (nextX > constraints.maxWidth) break
            used++
            x = nextX
        }

        val shown = placeables.take(used)
        val height = shown.maxOfOrNull { it.height } ?: 0
        // The width is the end of the last shown badge, so the row takes no more space than its
        // badges; with no badges it is 0 by 0.
        return layout(x, height) {
            var px = 0
            shown.forEach { placeable ->
                placeable.placeRelative(px, (height - placeable.height) / 2)
                px += placeable.width + spacing
            }
        }
    }
}
