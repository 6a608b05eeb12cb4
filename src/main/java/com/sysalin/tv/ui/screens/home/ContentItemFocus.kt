/*
 * Handles focus landing on a content grid item by writing two shared states and then calling two
 * callbacks in order.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.catalogRowStableKey

internal class ContentItemFocus(
    private val lastFocusedGridItemKey: MutableState<String?>,
    private val itemKey: String,
    private val activeCwRowKey: MutableState<String?>,
    private val onFocusedRowKeyChanged: (String) -> Unit,
    private val gridItem: GridItem,
    private val onItemFocus: (MetaPreview) -> Unit
) {
    operator fun invoke() {
            // Stores this item's key as the last focused one and clears activeCwRowKey.
            lastFocusedGridItemKey.value = itemKey
            activeCwRowKey.value = null
            // The row key is built from addon id, base URL, API type and catalog id; the cast
            // requires GridItem.Content.
            onFocusedRowKeyChanged(catalogRowStableKey(
                (gridItem as GridItem.Content).addonId,
                gridItem.addonBaseUrl,
                gridItem.item.apiType,
                gridItem.catalogId
            ))
            // The item preview is reported only after the row key.
            onItemFocus(gridItem.item)
        }
    }
