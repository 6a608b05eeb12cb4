/*
 * Declares the DataStore preference keys for the discover settings.
 */
@file:JvmName("LayoutPreferenceDataStoreKt")

package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

val legacySearchDiscoverEnabledKey = booleanPreferencesKey("search_discover_enabled")

/**
 * Both location keys hold strings under distinct names, so each keeps its own value in the same
 * preferences.
 */
val discoverLocationKey = stringPreferencesKey("discover_location")

val lastNonOffDiscoverLocationKey = stringPreferencesKey("last_non_off_discover_location")
