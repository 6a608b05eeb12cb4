/*
 * Replaces the stored collections with the given list, saved as JSON of serializable forms; an
 * empty list removes the key instead.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

import com.sysalin.tv.domain.model.Collection

internal fun CollectionsDataStore.writeCollections(
    preferences: MutablePreferences,
    collections: List<Collection>
) {
    if (collections.isEmpty()) {
        preferences.remove(collectionsKey)
    } else {
        preferences[collectionsKey] = gson.toJson(collections.map { it.toSerializable() })
    }
}
