/*
 * Shows one collection search result as a picker card, and a click hands the callback a movie-type
 * source built from that result's id, its display name and the current sort order.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult

internal class TmdbCollectionCardItem(private val items: List<TmdbCollectionSearchResult>, private val onAddSource: (TmdbCollectionSource) -> Unit, private val uiState: CollectionEditorUiState) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val collection = items[index]
        // A result with no name falls back to a localized string formatted with its id, and that
        // same text is used as the card title and the source title.
        val name = collection.name ?: androidx.compose.ui.res.stringResource(R.string.collections_editor_tmdb_collection_fallback, collection.id)
        val typeLabel = androidx.compose.ui.res.stringResource(R.string.collections_editor_tmdb_collection)
        TmdbPickerCard(title = name, subtitle = typeLabel, onClick = {
            onAddSource(TmdbCollectionSource(tmdbId = collection.id, mediaType = "movie", title = name, sortBy = uiState.tmdbSortBy ?: "popularity.desc"))
        })
    }
}
