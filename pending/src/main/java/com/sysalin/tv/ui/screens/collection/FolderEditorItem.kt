/*
 * Renders one source row of a collection folder editor inside a lazy list. The item at index is
 * narrowed to an addon catalog, TMDB or Trakt source. For addon sources the catalog is looked up
 * in the available catalogs and in the per-key catalog info, and the row gets an error border when
 * neither lookup finds it. The genre label, display type and genre flag are worked out here and
 * passed on to FolderSourceContent. Focus requesters are kept in the caller's map under each
 * source's key, so a row keeps the same requester across recompositions.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.catalogTypesMatch
import com.sysalin.tv.domain.model.collectionCatalogKey
import com.sysalin.tv.ui.theme.SysalinTheme

// ── Folder source row ──────────────────────────────────────────────────────────
@Composable
internal fun LazyItemScope.FolderEditorItem(
    index: Int,
    items: List<Any?>,
    catalogFocusRequesters: MutableMap<String, FocusRequester>,
    uiState: CollectionEditorUiState,
    viewModel: CollectionEditorViewModel,
    folder: CollectionFolder,
    pendingFocusIndex: MutableState<Int?>
) {
    // Unchecked cast: the caller must pass only indices whose item is a CollectionSource, or this
    // throws.
    val source = items[index] as CollectionSource
    val addonCatalogSource = source as? AddonCatalogCollectionSource
    val tmdbSource = source as? TmdbCollectionSource
    val traktSource = source as? TraktCollectionSource
    // A match needs equal addon and catalog ids, and the types are compared through
    // catalogTypesMatch rather than by plain equality.
    val catalog = addonCatalogSource?.let { addon ->
        uiState.availableCatalogs.find {
            it.addonId == addon.addonId && catalogTypesMatch(it.type, addon.type) && it.catalogId == addon.catalogId
        }
    }
    // Falls back to the catalog id without its comma-separated suffix
    val zeroCatalogInfo = addonCatalogSource?.let { addon ->
        uiState.addonCatalogInfoByKey[collectionCatalogKey(addon.addonId, addon.type, addon.catalogId)]
            ?: uiState.addonCatalogInfoByKey[collectionCatalogKey(addon.addonId, addon.type, addon.catalogId.substringBefore(","))]
    }
    // TMDB and Trakt rows are never flagged; an addon row is flagged only when both lookups fail.
    val catalogUnavailable = addonCatalogSource != null && catalog == null && zeroCatalogInfo == null
    val sourceKey = collectionSourceKey(source)
    val focusRequester = catalogFocusRequesters.getOrPut(sourceKey) { FocusRequester() }

    // A stored genre wins; without one, an unresolved catalog counts as not genre-required and
    // shows the all-genres text.
    val genre = addonCatalogSource?.genre ?: if (catalog?.genreRequired == true) {
        stringResource(R.string.collections_editor_select_genre)
    } else {
        stringResource(R.string.collections_editor_all_genres)
    }

    // The type is lowercased with Locale.ROOT, so "TV" maps to the series label; unknown types
    // show as stored, and non-addon sources show as empty.
    val displayType = when (addonCatalogSource?.type?.lowercase(java.util.Locale.ROOT)) {
        "movie" -> stringResource(R.string.type_movie)
        "series", "tv" -> stringResource(R.string.type_series)
        else -> addonCatalogSource?.type ?: ""
    }

    // Only a catalog from availableCatalogs counts; a match through catalog info alone leaves this
    // false.
    val hasGenres = addonCatalogSource != null && catalog != null && !catalog.genreOptions.isNullOrEmpty()

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = SurfaceDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard
        ),
        border = if (catalogUnavailable) {
            Border(
                border = BorderStroke(
                    SysalinTheme.spacing.hairline,
                    SysalinTheme.colors.error.copy(alpha = 0.5f)
                ),
                shape = RoundedCornerShape(12.dp)
            )
        } else {
            Border.None
        }
    ) {
        FolderSourceContent(
            catalog = catalog,
            tmdbSource = tmdbSource,
            traktSource = traktSource,
            zeroCatalogInfo = zeroCatalogInfo,
            addonCatalogSource = addonCatalogSource,
            catalogUnavailable = catalogUnavailable,
            uiState = uiState,
            displayType = displayType,
            hasGenres = hasGenres,
            genre = genre,
            viewModel = viewModel,
            index = index,
            focusRequester = focusRequester,
            folder = folder,
            pendingFocusIndex = pendingFocusIndex,
        )
    }
}
