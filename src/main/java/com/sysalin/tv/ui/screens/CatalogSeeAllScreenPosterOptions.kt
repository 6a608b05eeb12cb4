/*
 * Long-press handler for a grid card: it marks the card as the focused item, then opens poster
 * options for that item with the row's addon base URL.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenPosterOptions(
    private val itemFocusKey: String,
    private val posterOptionsController: PosterOptionsController,
    private val item: MetaPreview,
    private val catalogRow: CatalogRow,
    private val focusedItemKey: MutableState<String?>,
    ) : () -> Unit {
    override fun invoke() {
        // The key is recorded before the options open, in the same order the click handler uses.
        focusedItemKey.value = itemFocusKey
        posterOptionsController.show(
            item = item,
            addonBaseUrl = catalogRow.addonBaseUrl,
        )
    }
}
