package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Selecionar uma categoria volta a lista para o topo.
 */
internal class IptvCatalogCategorySelect(
    private val category: IptvCategory,
    private val scope: CoroutineScope,
    private val selected: MutableState<String?>,
    private val itemScroll: LazyGridState,
    private val onPickedAgain: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Selecting the category that is already selected keeps the current scroll position (its titles that failed are read again).
        if ((selectedCategoryId(this.selected) != this.category.id)) {
            setSelectedCategoryId(this.selected, this.category.id)
            // scrollToItem suspends, so the jump to the top runs in the given scope rather than in
            // the click handler.
            this.scope.launch {
                itemScroll.scrollToItem(0, 0)
            }
        } else {
            onPickedAgain()
        }
    }
}
