package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Category picker shown as a list item (classId 0) or as a grid item (any other classId).
 */
private class MobileCatalogGridItemLambda(
    private val classId: Int,
    private val selectedState: MutableState<String>,
    private val scope: CoroutineScope,
    private val gridState: LazyGridState,
    private val categoryState: MutableState<List<IptvCategory>>,
) : @Composable (Any) -> Unit {
    /**
     * The onSelect lambda is rebuilt on every recomposition and captures the shared selection
     * state and grid.
     */
    @Composable
    override fun invoke(arg: Any) {
        // Selecting a category moves the grid back to its first item.
        val onSelect: (String) -> Unit = {
            selectedState.value = it
            scope.launch { gridState.scrollToItem(0) }
        }
        // Both branches render the same chips from the same state, so classId does not change the
        // output here.
        when (classId) {
            0 -> CategoryChips(
                categories = categoryState.value,
                selected = selectedState.value,
                accent = Theme.Accent,
                onSelect = onSelect,
            )
            else -> CategoryChips(
                categories = categoryState.value,
                selected = selectedState.value,
                accent = Theme.Accent,
                onSelect = onSelect,
            )
        }
    }
}
