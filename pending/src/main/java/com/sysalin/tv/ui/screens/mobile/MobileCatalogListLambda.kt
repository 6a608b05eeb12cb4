/*
 * Fills a lazy list with one CategoryOptionRow per category, in the order of the categories list.
 * Each row reads its items and its failure flag from snapshot maps keyed by category id, so
 * writing to those maps recomposes the rows that read them. A row asks for its data through
 * onLoad, which hands the whole category to onCategoryClick. A tap on an item inside a row goes to
 * onItemClick together with that row's category id, so the handler knows which category the item
 * came from.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlinx.coroutines.CoroutineScope

/**
 * List content with one row per category.
 */
private class MobileCatalogListLambda(
    private val categories: ArrayList<IptvCategory>,
    private val itemsByCategory: SnapshotStateMap<String, List<IptvItem>>,
    private val failed: SnapshotStateMap<String, Boolean>,
    private val onCategoryClick: (IptvCategory) -> Unit,
    private val tabs: List<*>,
    private val onItemClick: (IptvItem, String) -> Unit,
    private val selectedByCategory: SnapshotStateMap<*, *>,
    private val selectedCategory: String,
    private val listState: LazyListState,
    private val categoriesState: State<*>,
    private val query: MutableState<*>,
    private val scope: CoroutineScope,
    private val gridState: LazyGridState,
    private val showSearch: MutableState<*>,
    private val isLoading: MutableState<*>,
    private val repository: XtreamRepository,
    private val kind: IptvKind,
    private val reload: MutableIntState,
    private val expanded: SnapshotStateMap<*, *>,
    private val itemsState: State<*>,
    private val categoryState: State<*>,
    private val selectedState: State<*>,
) : (LazyListScope) -> Unit {
    /**
     * This only registers the items with the list; the row bodies are composed later, one per
     * index the list needs to show.
     */
    override fun invoke(arg: LazyListScope) {
        // A category with no entry in itemsByCategory gets null items. The failed flag counts only
        // an exact true, so a missing or false entry means the row is not failed.
        arg.itemsIndexed(categories) { i, c ->
            CategoryOptionRow(
                category = c,
                items = itemsByCategory[c.id],
                failed = failed[c.id] == true,
                accent = Theme.Accent,
                onLoad = { onCategoryClick(c) },
            ) { item -> onItemClick(item, c.id) }
        }
    }
}
