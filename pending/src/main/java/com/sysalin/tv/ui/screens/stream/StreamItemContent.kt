/*
 * Supplies the content lambda for one row of a lazy stream list, drawing the card for the stream
 * at the given index. Callbacks and focus requesters are wired per row. Focusing a card reports
 * its key to the caller, stores the key in the shared focused-key state, and clears the first-card
 * focus flag.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.party.PartySource
import com.sysalin.tv.core.party.matches
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Indexes `items` and `streamKeys` with the same row index, so both lists must line up entry for
 * entry.
 */
private class StreamItemContent(
    private val items: List<Stream>,
    private val partySource: PartySource?,
    private val hasBadgeRules: Boolean,
    private val partySourceLabel: String,
    private val shouldRestoreFocusedStream: Boolean,
    private val focusedStreamIndex: Int,
    private val streams: List<Stream>,
    private val restoreFocusRequester: FocusRequester,
    private val streamFocusRequesters: MutableMap<String, FocusRequester>,
    private val streamKeys: List<String>,
    private val sharedStream: SharedStream?,
    private val selectedAddonFilter: String?,
    private val orderedAddonNames: List<String>,
    private val onRequestChipFocus: (String) -> Unit,
    private val showFileSizeBadges: Boolean,
    private val showAddonLogo: Boolean,
    private val badgePlacement: StreamBadgePlacement,
    private val onStreamSelected: (Stream) -> Unit,
    private val onFocusedStreamKeyChanged: (String) -> Unit,
    private val firstCardHasFocusState: MutableState<Boolean>,
    private val focusedStreamKeyState: MutableState<String?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for `items` and `streamKeys`, or these lookups throw.
        val stream = items[index]
        Box(modifier = Modifier.padding(vertical = SysalinTheme.spacing.xs)) {
            // Badges are hidden only when badge rules exist and this stream has none. The party
            // label appears only when a party source exists and matches the stream.
            StreamCard(
                stream = stream,
                showFileSizeBadges = showFileSizeBadges,
                showAddonLogoWatermark = showAddonLogo,
                badgePlacement = badgePlacement,
                hideBadges = hasBadgeRules && stream.badges.isEmpty(),
                partySourceLabel = partySourceLabel.takeIf { partySource != null && partySource.matches(stream) },
                onClick = { onStreamSelected(stream) },
                focusRequester = if (
                    shouldRestoreFocusedStream &&
                    index == focusedStreamIndex.coerceIn(0, streams.lastIndex.coerceAtLeast(0))
                ) {
                    // The restore index is clamped to the stream range. For example, with index 7
                    // and 3 streams it becomes 2. With no streams, the range collapses to 0..0.
                    restoreFocusRequester
                } else {
                    // One requester is cached per stream key, so the same key reuses the same
                    // requester on later calls.
                    streamFocusRequesters.getOrPut(streamKeys[index]) { FocusRequester() }
                },
                onFocused = {
                    onFocusedStreamKeyChanged(streamKeys[index])
                    focusedStreamKeyState.value = streamKeys[index]
                    firstCardHasFocusState.value = false
                },
                // Only the first card, when no shared stream is shown, moves focus up to the addon chips.
                onMoveUp = if (index == 0 && sharedStream == null) {
                    {
                        // A filter that is null or not among the ordered addon names falls back to
                        // the "All" chip.
                        val activeFilter = selectedAddonFilter
                            ?.takeIf { it in orderedAddonNames }
                            ?: "All"
                        onRequestChipFocus(activeFilter)
                    }
                } else {
                    null
                },
            )
        }
    }
}
