/*
 * Supplies the "player_settings" preferences for one value; onStart runs before the store is
 * collected, so when no player is selected a migrated snapshot reaches the collector ahead of the
 * stored ones.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart

class FlatMapLatestPlayerSettings(
    private val store: PlayerSettingsDataStore,
) {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, value: Int) {
        collector.emitAll(
            store.factory.get(value, "player_settings").data
                .onStart {
                    val hasProfile = store.getSelectedPlayer(value).firstOrNull()?.isNullOrBlank() == false
                    if (!hasProfile) {
                        emit(store.migrateLegacySettingsToProfile(value))
                    }
                }
        )
    }
}
