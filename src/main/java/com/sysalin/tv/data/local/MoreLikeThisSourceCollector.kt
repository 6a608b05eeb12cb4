/*
 * Resolves each preferences snapshot into a MoreLikeThisSourcePreference and emits exactly one
 * value per snapshot.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MoreLikeThisSourceCollector(
    private val collector: FlowCollector<MoreLikeThisSourcePreference>,
    private val store: TraktSettingsDataStore
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val dismissKey = store.moreLikeThisSourceKey
        // Exact, case-sensitive name lookup; an absent key or a name with no matching entry
        // resolves to DEFAULT_MORE_LIKE_THIS_SOURCE rather than throwing.
        val resolved = value[dismissKey]
            ?.let { name -> MoreLikeThisSourcePreference.entries.firstOrNull { it.name == name } }
            ?: TraktSettingsDataStore.DEFAULT_MORE_LIKE_THIS_SOURCE
        collector.emit(resolved)
    }

}
