/*
 * Long-press handler for a grid item that first records its key as last focused, then passes the
 * item and the tab's addon base URL to onItemLongPress.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview

private class TabbedGridLongPressAction(
    private val itemKey: String,
    private val onItemLongPress: (MetaPreview, String?) -> Unit,
    private val item: MetaPreview,
    private val currentTab: FolderTab,
    private val lastFocusedItemKey: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        lastFocusedItemKey.value = itemKey
        // currentTab must have a catalogRow, or the !! throws.
        onItemLongPress(item, currentTab.catalogRow!!.addonBaseUrl)
    }
}
