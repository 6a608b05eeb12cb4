/*
 * Callable that builds one TMDB company source for each media type that tmdbSelectedMediaTypes
 * reports for uiState, then delivers them all in a single onAddSources call. The sources share the
 * company id, sort order and filters. Only the media type and the title, which is derived per
 * type, differ between them.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType

internal class TmdbCompanyAddAction(
    private val onAddSources: (List<TmdbCollectionSource>) -> Unit,
    private val uiState: CollectionEditorUiState,
    private val title: String,
    private val moviesLabel: String,
    private val seriesLabel: String,
    private val result: TmdbCompanySearchResult,
) : () -> Unit {
    override fun invoke() {
        onAddSources(
            tmdbSelectedMediaTypes(uiState).map { mediaType ->
                TmdbCollectionSource(
                    sourceType = TmdbCollectionSourceType.COMPANY,
                    title = tmdbTitleForMedia(
                        base = title,
                        mediaType = mediaType,
                        multiLabel = uiState.tmdbMediaBoth,
                        moviesLabel = moviesLabel,
                        seriesLabel = seriesLabel
                    ),
                    tmdbId = result.id,
                    mediaType = mediaType,
                    sortBy = uiState.tmdbSortBy,
                    filters = uiState.tmdbFilters,
                )
            }
        )
    }
}
