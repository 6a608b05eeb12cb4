/*
 * Loads a movie collection into the view model's UI state for the details screen. When TMDB is
 * disabled or collections are turned off, it clears the collection fields and returns. Otherwise
 * it fetches the collection and drops unreleased items if the model hides them. It then applies
 * the custom poster URL pattern chosen for the DETAILS screen and writes the items and name into
 * _uiState. A failed fetch is logged and treated as an empty collection, so the state is still
 * overwritten.
 */
package com.sysalin.tv.ui.screens.detail

import android.util.Log
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.poster.patternForScreen
import com.sysalin.tv.core.poster.withCustomPosterUrls
import com.sysalin.tv.core.tmdb.TmdbMovieCollection
import com.sysalin.tv.core.util.isUnreleased
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import java.time.LocalDate

internal suspend fun loadCollectionBody(
    settings: TmdbSettings,
    model: MetaDetailsViewModel,
    collectionId: Int,
    collectionName: String
) {
    if (!settings.enabled || !settings.useCollections) {
        model._uiState.update { 
            it.copy(collectionMovies = emptyList(), collectionName = null)
        }
        return
    }
    
    val collection = runCatching {
        model.tmdbMetadataService.fetchMovieCollection(
            collectionId = collectionId,
            language = settings.language
        )
    }.getOrElse { error ->
        Log.w("MetaDetailsViewModel", "Failed to load collection $collectionId: ${error.message}")
        // A null name here makes the update below fall back to the collectionName argument.
        TmdbMovieCollection(name = null, items = emptyList())
    }
    val collectionCustomPosterUrlPattern = model.layoutPreferenceDataStore.customPosterUrlPattern.first()
    val collectionCustomPosterEnabledScreens = model.layoutPreferenceDataStore.customPosterEnabledScreens.first()
    val filteredCollectionItems = if (model.hideUnreleasedContent) {
        // The date is read once, so every item is checked against the same day.
        val today = LocalDate.now()
        collection.items.filterNot { item -> item.isUnreleased(today) }
    } else {
        collection.items
    }
    val collectionPattern = patternForScreen(
        collectionCustomPosterUrlPattern,
        CustomPosterScreen.DETAILS,
        collectionCustomPosterEnabledScreens
    )
    val collectionItemsWithCustomPoster = filteredCollectionItems.withCustomPosterUrls(collectionPattern)
    
    model._uiState.update { 
        it.copy(
            collectionMovies = collectionItemsWithCustomPoster,
            collectionName = collection.name ?: collectionName
        )
    }
}
