/*
 * Callback for a changed query string that holds the scope and grid state it needs; every classId
 * value takes the same path.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores the new value and scrolls the grid back to its first item.
 */
private class MobileCatalogQueryLambda(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val queryState: MutableState<String>,
    private val gridState: LazyGridState,
) : (String) -> Unit {
    override fun invoke(s: String) {
        when (classId) {
            0 -> {
                queryState.value = s
                // scrollToItem suspends, so it runs in a coroutine launched from scope. The state
                // write above takes effect at once, before the scroll finishes.
                scope.launch { gridState.scrollToItem(0) }
            }
            else -> {
                queryState.value = s
                scope.launch { gridState.scrollToItem(0) }
            }
        }
    }
}
