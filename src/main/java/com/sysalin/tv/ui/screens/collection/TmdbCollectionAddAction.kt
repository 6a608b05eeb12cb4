/*
 * Callable that turns one chosen TMDB collection search result into a source and passes it to
 * onAddSource, reading the sort order from the uiState given at construction.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType

internal class TmdbCollectionAddAction(
    private val onAddSource: (TmdbCollectionSource) -> Unit,
    private val title: String,
    private val result: TmdbCollectionSearchResult,
    private val uiState: CollectionEditorUiState,
) : () -> Unit {
    override fun invoke() {
        onAddSource(
            TmdbCollectionSource(
                sourceType = TmdbCollectionSourceType.COLLECTION,
                title = title,
                tmdbId = result.id,
                mediaType = TmdbCollectionMediaType.MOVIE,
                sortBy = uiState.tmdbSortBy,
            )
        )
    }
}
