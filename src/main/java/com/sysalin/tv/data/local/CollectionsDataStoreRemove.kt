/*
 * Removes all collections matching the id from the JSON list held in mutable preferences, then
 * writes the rest back.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

import com.sysalin.tv.domain.model.Collection

internal fun CollectionsDataStore.removeCollectionFrom(
    preferences: MutablePreferences,
    collectionId: String
) {
    val current = parseCollections(preferences[collectionsKey]).toMutableList()
    current.removeAll { it.id == collectionId }
    // An emptied list removes the key rather than storing an empty array.
    if (current.isEmpty()) {
        preferences.remove(collectionsKey)
    } else {
        preferences[collectionsKey] = gson.toJson(current.map { it.toSerializable() })
    }
}
