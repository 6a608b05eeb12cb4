/*
 * Holds one tab's state: `source` is null only on the merged "All" tab, `catalogRow` stays null
 * until a result arrives, and `isLoading` starts true.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Stable
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionSource

@Stable
data class FolderTab(
    val label: String,
    val typeLabel: String = "",
    val rawType: String = "",
    val source: CollectionSource? = null,
    val catalogRow: CatalogRow? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val isAllTab: Boolean = false
)
