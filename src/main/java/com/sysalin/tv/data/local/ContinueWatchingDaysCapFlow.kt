/*
 * Exposes a preferences flow as an Int flow of day caps; each collect call runs its own upstream
 * collection through ContinueWatchingDaysCapCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContinueWatchingDaysCapFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ContinueWatchingDaysCapCollector(collector, store))
    }
}
