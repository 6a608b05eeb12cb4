/*
 * Click handler for a grid card: it records the card as the focused item, then asks for detail
 * navigation with the item's id, its type and the row's addon base URL.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenItemNavigate(
    private val itemFocusKey: String,
    private val onNavigateToDetail: (String, String, String) -> Unit,
    private val item: MetaPreview,
    private val catalogRow: CatalogRow,
    private val focusedItemKey: MutableState<String?>,
    ) : () -> Unit {
    override fun invoke() {
        // The key is stored before navigation starts.
        focusedItemKey.value = itemFocusKey
        onNavigateToDetail.invoke(
            item.id,
            item.apiType,
            catalogRow.addonBaseUrl,
        )
    }
}
