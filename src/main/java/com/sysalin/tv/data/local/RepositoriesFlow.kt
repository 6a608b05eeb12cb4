/*
 * Decodes the stored repository list from a JSON preference on every upstream emission, using the
 * store's Moshi instance and list type, and passes the result to the collector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.PluginRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RepositoriesFlow(private val upstream: Flow<Preferences>, private val store: PluginDataStore) : Flow<List<PluginRepository>> {
    override suspend fun collect(collector: FlowCollector<List<PluginRepository>>) {
        upstream.collect { prefs: Preferences ->
            val json: String? = prefs[store.repositoriesKey]
            // Missing or unparsable JSON yields an empty list.
            val repos: List<PluginRepository> = if (json != null) try {
                // A literal JSON null makes fromJson return null, which the elvis also turns into
                // an empty list.
                store.moshi.adapter<List<PluginRepository>>(store.repoListType).fromJson(json) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            } else emptyList()
            collector.emit(repos)
        }
    }
}
