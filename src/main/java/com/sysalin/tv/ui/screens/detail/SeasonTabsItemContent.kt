/*
 * Builds one season tab of the lazy row as a TV Card. It picks a focus requester, blocks focus
 * from leaving the row ends, and wires focus, key and click handlers to per-item state.
 * isLongPressTriggered is shared by SeasonTabsKeyHandler, SeasonTabsLongPressAction and
 * SeasonTabsSelectAction, so a long press does not also select. isFocused goes both to the focus
 * action and to SeasonTabsCardContent for the text colour. The requester map and the three
 * MutableState values passed in belong to the caller.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Card
import androidx.tv.material3.CardBorder
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberLongPressKeyTracker

@Composable
fun LazyItemScope.SeasonTabsItemContent(
    index: Int,
    items: List<Int>,
    selectedSeason: Int,
    isRtl: Boolean,
    sortedSeasons: List<Int>,
    selectedTabFocusRequester: FocusRequester,
    isFocusEnabled: Boolean,
    downFocusRequester: FocusRequester,
    upFocusRequester: FocusRequester,
    onSeasonLongPress: (Int) -> Unit,
    tabShape: RoundedCornerShape,
    onSeasonSelected: (Int) -> Unit,
    tabScale: CardScale,
    tabBorder: CardBorder,
    seasonFocusRequesters: MutableMap<Int, FocusRequester>,
    lastFocusedSeason: MutableState<Int?>,
    suppressFocusSwitch: MutableState<Boolean>,
    pendingSeason: MutableState<Int?>,
    textSecondary: Color,
    tabTextStyle: TextStyle,
) {
    // The index comes from the lazy list and must be within items, or this throws.
    val season = items[index]
    val isSelected = season == selectedSeason
    // These are remembered per item slot, so each tab keeps its own focus and long-press flags
    // across recompositions.
    val isFocused = remember { mutableStateOf(false) }
    val isLongPressTriggered = remember { mutableStateOf(false) }
    val longPressKeyTracker = rememberLongPressKeyTracker()
    // The selected tab always uses selectedTabFocusRequester, so the caller can send focus to it.
    // Other tabs get a requester cached per season in seasonFocusRequesters, created on first use
    // and kept in the map.
    val focusRequester = if (isSelected) {
        selectedTabFocusRequester
    } else {
        // Keying remember on season repeats the lookup when a slot is reused for a different
        // season.
        remember(season) {
            seasonFocusRequesters.getOrPut(season) { FocusRequester() }
        }
    }
    // Tab shown at the right edge of the row (the first item in RTL, the last in LTR)
    val isFirstSeason = if (isRtl) season == sortedSeasons.first() else season == sortedSeasons.last()
    // Tab shown at the left edge of the row
    val isLastSeason = if (isRtl) season == sortedSeasons.last() else season == sortedSeasons.first()

    // The edge checks above call first() and last(), which throw on an empty list, so
    // sortedSeasons must hold at least one season.
    Card(
        onClick = SeasonTabsSelectAction(onSeasonSelected, season, isLongPressTriggered),
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusProperties {
                // When isFocusEnabled is false, the tab cannot take focus at all.
                canFocus = isFocusEnabled
                // Cancel stops focus from moving past the row's edge. For example, in LTR with
                // seasons [1, 2, 3], season 3 cannot move right and season 1 cannot move left.
                // With a single season, both limits apply.
                if (isFirstSeason) right = FocusRequester.Cancel
                if (isLastSeason) left = FocusRequester.Cancel
                // Only the selected tab redirects up and down, so vertical moves from other tabs
                // use the default focus search.
                if (isSelected) {
                    down = downFocusRequester
                    up = upFocusRequester
                }
            }
            .onFocusChanged(
                SeasonTabsFocusAction(
                    season = season,
                    isSelected = isSelected,
                    isFocused = isFocused,
                    lastFocusedSeason = lastFocusedSeason,
                    suppressFocusSwitch = suppressFocusSwitch,
                    pendingSeason = pendingSeason,
                ),
            )
            .onPreviewKeyEvent(
                SeasonTabsKeyHandler(
                    onSeasonLongPress = onSeasonLongPress,
                    season = season,
                    longPressKeyTracker = longPressKeyTracker,
                    longPressTriggered = isLongPressTriggered,
                ),
            ),
        shape = CardDefaults.shape(tabShape),
        colors = CardDefaults.colors(
            containerColor = if (isSelected) SysalinTheme.colors.surfaceVariant else SysalinTheme.colors.backgroundCard,
            focusedContainerColor = SysalinTheme.colors.secondary,
        ),
        scale = tabScale,
        border = tabBorder,
    ) {
        // The content reads the same isFocused state that was handed to the focus action.
        SeasonTabsCardContent(
            season = season,
            isSelected = isSelected,
            textSecondary = textSecondary,
            tabTextStyle = tabTextStyle,
            isFocused = isFocused,
        )
    }
}
