/*
 * Adapts a SimklAnimeIdPreference collector so it can collect Preferences snapshots, converting
 * each one through SimklAnimeIdPreference.fromStorage.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import com.sysalin.tv.data.simkl.SimklAnimeIdPreference

import kotlinx.coroutines.flow.FlowCollector

internal class SimklAnimeIdPreferenceCollector(
    private val collector: FlowCollector<SimklAnimeIdPreference>,
    private val store: TraktSettingsDataStore,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored value is passed through as read, null when unset, so fromStorage decides what
        // a missing key means.
        collector.emit(SimklAnimeIdPreference.fromStorage(value[store.simklAnimeIdPreferenceKey]))
    }
}
