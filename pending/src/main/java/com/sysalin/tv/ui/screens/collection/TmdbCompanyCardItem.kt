/*
 * Shows one company search result as a picker card, and a single click adds two sources to the
 * callback, first movies and then tv. Both sources carry sourceType "COMPANY", the company id as
 * both tmdbId and companyId, and the same sort order, which falls back to "popularity.desc".
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult

internal class TmdbCompanyCardItem(private val items: List<TmdbCompanySearchResult>, private val onAddSources: (TmdbCollectionSource) -> Unit, private val uiState: CollectionEditorUiState) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val company = items[index]
        val name = company.name ?: androidx.compose.ui.res.stringResource(R.string.collections_editor_tmdb_company_fallback, company.id)
        val productionLabel = androidx.compose.ui.res.stringResource(R.string.collections_editor_tmdb_mode_production)
        val moviesLabel = androidx.compose.ui.res.stringResource(R.string.type_movies)
        val seriesLabel = androidx.compose.ui.res.stringResource(R.string.type_series_plural)
        // listOfNotNull leaves out a null originCountry, so the subtitle is either the production
        // label alone or, for example, "label • US". The source titles add the localized movies or
        // series label after the name, with " - " between them.
        TmdbPickerCard(title = name,
            subtitle = listOfNotNull(productionLabel, company.originCountry).joinToString(" \u2022 "),
            onClick = {
            onAddSources(TmdbCollectionSource(tmdbId = company.id, mediaType = "movie", title = "$name - $moviesLabel", sourceType = "COMPANY", companyId = company.id, sortBy = uiState.tmdbSortBy ?: "popularity.desc"))
            onAddSources(TmdbCollectionSource(tmdbId = company.id, mediaType = "tv", title = "$name - $seriesLabel", sourceType = "COMPANY", companyId = company.id, sortBy = uiState.tmdbSortBy ?: "popularity.desc"))
        })
    }
}
