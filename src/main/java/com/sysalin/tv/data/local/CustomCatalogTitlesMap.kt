package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Each snapshot's custom catalog titles (catalog key -> title); unreadable JSON reads as none. */
internal fun Flow<Preferences>.CustomCatalogTitlesMap(store: LayoutPreferenceDataStore): Flow<Map<String, String>> =
    map { prefs -> store.parseCustomTitles(prefs[store.customCatalogTitlesKey]) }
