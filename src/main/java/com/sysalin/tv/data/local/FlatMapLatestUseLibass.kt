/*
 * Streams "player_settings" preferences for one value, guarded by the same migration check as the
 * other profile readers.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart

class FlatMapLatestUseLibass(
    private val store: PlayerSettingsDataStore,
) {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, value: Int) {
        collector.emitAll(
            store.factory.get(value, "player_settings").data
                .onStart {
                    // A missing or blank selected player leaves hasProfile false, which triggers
                    // migration before any stored snapshot is emitted.
                    val hasProfile = store.getSelectedPlayer(value).firstOrNull()?.isNullOrBlank() == false
                    if (!hasProfile) {
                        emit(store.migrateLegacySettingsToProfile(value))
                    }
                }
        )
    }
}
