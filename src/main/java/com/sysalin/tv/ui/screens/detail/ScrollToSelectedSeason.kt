/*
 * Scrolls a season tab row so the selected season is in view: targets among the first four snap to
 * the very start, and targets among the last four align the last tab with the content end. Each
 * programmatic scroll raises suppressFocusSwitch and clears it in a finally block, so focus
 * handlers that fire mid-scroll can tell it apart from user navigation.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

// Waits for a layout whose visible season items match the current season
// indices, then either leaves the row untouched when the target is still fully
// visible or jumps so that it is. A jump to an item that was not visible is
// followed by one more pass once that item shows up.
internal suspend fun LazyListState.scrollToSelectedSeason(
    sortedSeasons: List<Int>,
    selectedSeason: Int,
    suppressFocusSwitch: MutableState<Boolean>
) {
    // The list position doubles as the lazy item index, and a season missing from the list (-1)
    // means no scroll.
    val targetIndex = sortedSeasons.indexOf(selectedSeason)
    if (targetIndex < 0) return
    val lastIndex = sortedSeasons.lastIndex
    // With 10 seasons, lastIndex is 9, so 0..3 are near the front and 6..9 near the end; with
    // seven or fewer seasons both can hold, and the front case wins.
    val nearFront = targetIndex < 4
    val nearEnd = targetIndex > lastIndex - 4
    // Only the branches that jump to an unseen item reach a second pass; every other path returns
    // during the first.
    repeat(2) {
        // Suspends until the layout reflects this season list, so offsets from an older list are
        // never used.
        val layoutInfo = snapshotFlow { layoutInfo }
            .first { info ->
                info.totalItemsCount == sortedSeasons.size &&
                info.visibleItemsInfo.all { item -> sortedSeasons.getOrNull(item.index) != null }
            }
        val visibleItems = layoutInfo.visibleItemsInfo
        val viewportEndOffset = layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding

        when {
            nearFront -> {
                if (firstVisibleItemIndex != 0 || firstVisibleItemScrollOffset != 0) {
                    suppressFocusSwitch.value = true
                    try {
                        scrollToItem(index = 0, scrollOffset = 0)
                    } finally {
                        suppressFocusSwitch.value = false
                    }
                }
                return
            }
            nearEnd -> {
                val lastItem = visibleItems.find { it.index == lastIndex}
                if (lastItem == null) {
                    suppressFocusSwitch.value = true
                    // The target is not measured yet, so the last visible tab's size stands in for
                    // it; end 1000 and size 200 give -800, which places the tab to end at 1000,
                    // and coerceAtLeast stops the offset turning positive.
                    val bottomPad = -((viewportEndOffset - visibleItems.last().size).coerceAtLeast(0))
                    try {
                        scrollToItem(index = lastIndex, scrollOffset = bottomPad)
                    } finally {
                        suppressFocusSwitch.value = false
                    }
                    // Waits for the last tab to be laid out so the next pass can realign it by its
                    // real size.
                    snapshotFlow { this@scrollToSelectedSeason.layoutInfo }.first { it.visibleItemsInfo.any { item -> item.index == lastIndex} }
                } else {
                    val itemEnd = lastItem.offset + lastItem.size
                    // An already visible last tab moves only when its end sticks out past the
                    // content end.
                    if (itemEnd > viewportEndOffset) {
                        suppressFocusSwitch.value = true
                        try {
                            scrollToItem(index = lastIndex, scrollOffset = -(viewportEndOffset - lastItem.size))
                        } finally {
                            suppressFocusSwitch.value = false
                        }
                    }
                    return
                }
            }
            else -> {
                val targetVisible = visibleItems.find { it.index == targetIndex }
                if (targetVisible == null) {
                    suppressFocusSwitch.value = true
                    try {
                        // A target after the visible range is aligned to the end, and one before
                        // it is aligned to the start.
                        if (targetIndex > visibleItems.last().index) {
                            val bottomPad = -((viewportEndOffset - visibleItems.last().size).coerceAtLeast(0))
                            scrollToItem(index = targetIndex, scrollOffset = bottomPad)
                        } else {
                            scrollToItem(index = targetIndex, scrollOffset = 0)
                        }
                    } finally {
                        suppressFocusSwitch.value = false
                    }
                    snapshotFlow { this@scrollToSelectedSeason.layoutInfo }.first { it.visibleItemsInfo.any { item -> item.index == targetIndex} }
                } else if (targetVisible.offset < 0) {
                    suppressFocusSwitch.value = true
                    try {
                        scrollToItem(index = targetIndex, scrollOffset = 0)
                    } finally {
                        suppressFocusSwitch.value = false
                    }
                    return
                }
                else {
                    // Clipped at the end, so its measured end is aligned with the content end.
                    if (targetVisible.offset + targetVisible.size > viewportEndOffset) {
                        suppressFocusSwitch.value = true
                        try {
                            scrollToItem(index = targetIndex, scrollOffset = -(viewportEndOffset - targetVisible.size))
                        } finally {
                            suppressFocusSwitch.value = false
                        }
                    }
                    return
                }
            }
        }
    }
}
