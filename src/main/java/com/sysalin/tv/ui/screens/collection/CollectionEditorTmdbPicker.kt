/*
 * Helpers for the editor's TMDB source picker: which media types a new source is built for, how
 * each built source is titled, and the label of each builder mode for its tab. When "both" is on,
 * tmdbSelectedMediaTypes returns every TmdbCollectionMediaType entry, and tmdbTitleForMedia with
 * multiLabel true adds a type suffix so the titles differ. tmdbModeLabel resolves a string
 * resource and must run in composition, as TmdbModeTabLabel does.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.TmdbCollectionMediaType

/** Both media types when "both" is on, else the one selected. */
internal fun tmdbSelectedMediaTypes(state: CollectionEditorUiState): List<TmdbCollectionMediaType> =
    if (state.tmdbMediaBoth) TmdbCollectionMediaType.entries else listOf(state.tmdbMediaType)

/** With both media types, each source's title names its type ("Base - Movies"); else the base title. */
internal fun tmdbTitleForMedia(
    base: String,
    mediaType: TmdbCollectionMediaType,
    multiLabel: Boolean,
    moviesLabel: String,
    seriesLabel: String,
): String {
    // With multiLabel off, the base title is returned unchanged, whatever mediaType is.
    if (!multiLabel) return base
    // TV takes the series label; every other type takes the movies label. Example: base "Marvel",
    // TV, multiLabel true and seriesLabel "Series" give "Marvel - Series".
    val label = if (mediaType == TmdbCollectionMediaType.TV) seriesLabel else moviesLabel
    return "$base - $label"
}

@Composable
internal fun tmdbModeLabel(mode: TmdbBuilderMode): String = stringResource(
    when (mode) {
        // The when is used as an expression with no else, so each TmdbBuilderMode must map to a
        // string here or the code won't compile.
        TmdbBuilderMode.PRESETS -> R.string.collections_editor_tmdb_mode_presets
        TmdbBuilderMode.LIST -> R.string.collections_editor_tmdb_mode_list
        TmdbBuilderMode.PRODUCTION -> R.string.collections_editor_tmdb_mode_production
        TmdbBuilderMode.NETWORK -> R.string.collections_editor_tmdb_mode_network
        TmdbBuilderMode.COLLECTION -> R.string.collections_editor_tmdb_mode_collection
        TmdbBuilderMode.PERSON -> R.string.collections_editor_tmdb_mode_person
        TmdbBuilderMode.DIRECTOR -> R.string.collections_editor_tmdb_mode_director
        TmdbBuilderMode.DISCOVER -> R.string.collections_editor_tmdb_mode_discover
    }
)

@Composable
internal fun TmdbModeTabLabel(mode: TmdbBuilderMode) {
    Text(tmdbModeLabel(mode))
}
