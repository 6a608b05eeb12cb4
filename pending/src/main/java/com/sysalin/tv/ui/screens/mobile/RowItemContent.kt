/*
 * Grouped browse is shown as a vertical lazy list with one horizontal MobileRowSection per
 * category. Each row starts categoryLoadEffect, which works with the itemsByCategory and failed
 * maps that the rows read back. A missing map entry shows the row as loading, and an empty list or
 * a failed flag hides it. A tap on an item forwards the item and its category id to onItemClick,
 * and "see all" writes the category id into selected.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository

/** Grouped browse: one horizontal row per category. */
@Composable
internal fun RowCategory(
    categories: List<IptvCategory>,
    itemsByCategory: SnapshotStateMap<String, List<IptvItem>>,
    repository: XtreamRepository?,
    kind: IptvKind,
    reload: MutableIntState,
    failed: SnapshotStateMap<String, Boolean>,
    onItemClick: (IptvItem, String) -> Unit,
    selected: MutableState<String?>,
    parentalHidden: State<Boolean>,
    catalogVersion: State<Int>,
    groupVariants: State<Boolean>,
) {
    LazyColumn {
        // Rows are keyed by category id, which Compose requires to be unique, so a row's state
        // follows its category when the list reorders. RowItemsNullKey gives every row the same
        // null content type.
        items(
            count = categories.size,
            key = RowItemKey({ it.id }, categories),
            contentType = RowItemContentType(RowItemsNullKey, categories),
        ) { index ->
            val category = categories[index]
            // A change to any of these keys cancels the running load coroutine and starts a new
            // one, for example after reload is bumped.
            LaunchedEffect(
                category.id,
                reload.intValue,
                parentalHidden.value,
                catalogVersion.value,
                groupVariants.value,
            ) {
                categoryLoadEffect(category, itemsByCategory, repository, kind, failed, reload)
            }

            val loaded = itemsByCategory[category.id]
            // A category with no entry in failed counts as not failed.
            val isFailed = failed[category.id] == true
            // Failed or empty categories are skipped entirely.
            if (!isFailed && (loaded == null || loaded.isNotEmpty())) {
                MobileRowSection(
                    title = category.name,
                    items = (loaded ?: emptyList()).take(30).map { it.toPreview(kind, null) },
                    onItemClick = categoryItemsClick(loaded, category, onItemClick),
                    onSeeAll = CategorySelectAction(category, selected),
                    loading = loaded == null,
                )
            }
        }
    }
}
