package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Each snapshot's disabled home catalog keys, read like the catalog order (legacy sets migrate). */
internal fun Flow<Preferences>.DisabledHomeCatalogKeysMap(store: LayoutPreferenceDataStore): Flow<Set<String>> =
    map { prefs -> store.parseCatalogKeys(store.getStringOrMigrateSet(prefs, store.disabledHomeCatalogKeysKey)).toSet() }
