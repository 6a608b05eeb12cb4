/*
 * Keeps one device-wide flag, whether the sign-in QR was seen on first launch, in a preferences
 * DataStore named "app_onboarding"; it is read as a flow and written through a suspend setter.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A corrupt file is replaced with empty preferences, so the flag reads false again instead of the
 * read failing.
 */
private val Context.appOnboardingDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_onboarding",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

/** First-launch state of the device (not per profile). */
class AppOnboardingDataStore(private val context: Context) {
    private val hasSeenAuthQrOnFirstLaunchKey = booleanPreferencesKey("has_seen_auth_qr_on_first_launch")

    // Until the key is written the flag reads false.
    val hasSeenAuthQrOnFirstLaunch: Flow<Boolean> =
        context.appOnboardingDataStore.data.map { it[hasSeenAuthQrOnFirstLaunchKey] ?: false }

    suspend fun setHasSeenAuthQrOnFirstLaunch(seen: Boolean) {
        context.appOnboardingDataStore.edit { it[hasSeenAuthQrOnFirstLaunchKey] = seen }
    }
}
