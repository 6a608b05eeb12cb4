/*
 * Edit step for a preferences transaction that stores one card-depth surface's on/off flag under
 * that surface's own Boolean key.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

import com.sysalin.tv.domain.model.CardDepthSurface

internal class SetCardDepthSurfaceEnabledEdit(
    private val surface: CardDepthSurface,
    private val store: LayoutPreferenceDataStore,
    private val enabled: Boolean
) {

    suspend fun invoke(preferences: MutablePreferences) {
        // The when is exhaustive over CardDepthSurface, so a new surface constant will not compile
        // until it is given a key here.
        val key = when (surface) {
            CardDepthSurface.POSTERS -> store.cardDepthPostersEnabledKey
            CardDepthSurface.CONTINUE_WATCHING -> store.cardDepthContinueWatchingEnabledKey
            CardDepthSurface.EPISODE_CARDS -> store.cardDepthEpisodeCardsEnabledKey
            CardDepthSurface.CAST -> store.cardDepthCastEnabledKey
            CardDepthSurface.TRAILERS -> store.cardDepthTrailersEnabledKey
        }
        preferences[key] = enabled
    }
}
