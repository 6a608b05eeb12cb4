/*
 * Runs for as long as the calling coroutine lives. It turns each distinct value of the expanded
 * focus key, starting with the current one, into a scroll check through
 * ExpandedCardScrollCollector.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density

internal suspend fun expansionScrollEffect(effectiveExpandEnabled: Boolean, expandedCatalogFocusKey: State<String?>, row: HeroCarouselRow, rowListState: LazyListState, expandedCardWidthPx: Int, density: Density, isExpansionScrollActive: MutableState<Boolean>) {
    // When expansion is disabled it returns at once, and nothing is collected.
    if (!effectiveExpandEnabled) return
    snapshotFlow { expandedCatalogFocusKey.value }.collect(ExpandedCardScrollCollector(row, rowListState, expandedCardWidthPx, density, isExpansionScrollActive))
}
