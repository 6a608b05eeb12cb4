/*
 * Presents a preferences flow as a flow of more-like-this sources; each collect call runs its own
 * upstream collection through MoreLikeThisSourceCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MoreLikeThisSourceFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore
) : Flow<MoreLikeThisSourcePreference> {
    override suspend fun collect(collector: FlowCollector<MoreLikeThisSourcePreference>) {
        upstream.collect(MoreLikeThisSourceCollector(collector, store))
    }
}
