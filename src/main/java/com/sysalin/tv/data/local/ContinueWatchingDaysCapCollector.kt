/*
 * Turns each preferences snapshot into a days cap and forwards it to the wrapped collector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ContinueWatchingDaysCapCollector(
    private val collector: FlowCollector<Int>,
    private val store: TraktSettingsDataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val dismissKey = store.continueWatchingDaysCapKey
        // An absent key is treated as 60, and every emitted value passes through
        // normalizeContinueWatchingDaysCap first.
        collector.emit(store.normalizeContinueWatchingDaysCap(value[dismissKey] ?: 60))
    }
}
