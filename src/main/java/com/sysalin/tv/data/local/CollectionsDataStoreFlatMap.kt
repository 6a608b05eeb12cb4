package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.Collection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

// Forwards every parsed collections list stored for the given profile to the collector
internal suspend fun CollectionsDataStore.emitCollections(
    collector: FlowCollector<List<Collection>>,
    profileId: Int
) {
    // Each profile gets its own "collections" store, so one profile's collections never reach
    // another profile's collector.
    val prefs = factory.get(profileId, "collections")
    // emitAll suspends for as long as the store's data flow runs, emitting on every stored change.
    collector.emitAll(prefs.data.map { preferences ->
        parseCollections(preferences[collectionsKey])
    })
}
