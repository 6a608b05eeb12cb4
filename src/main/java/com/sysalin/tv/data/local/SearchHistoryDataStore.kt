package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.emitAll
import org.json.JSONArray

/** Recent search queries of each profile ("search_history" store), newest first. */
class SearchHistoryDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val recentSearchesKey = stringPreferencesKey("recent_searches")

    val recentSearches: Flow<List<String>> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { decode(it[recentSearchesKey]) })
    }

    /**
     * Puts [query] (trimmed) first; an earlier entry differing only in case or surrounding spaces
     * is dropped, and the list is cut to [maxItems]. A blank query changes nothing.
     */
    suspend fun saveRecentSearch(query: String, maxItems: Int) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            val seen = LinkedHashSet<String>()
            val updated = (listOf(trimmed) + decode(prefs[recentSearchesKey]))
                .filter { seenQueryPredicate(seen, it) }
                .take(maxItems.coerceAtLeast(0))
            prefs[recentSearchesKey] = JSONArray(updated).toString()
        }
    }

    private fun decode(raw: String?): List<String> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(raw)
            (0 until array.length()).map { array.getString(it) }
        }.getOrDefault(emptyList())
    }

    companion object {
        const val FEATURE = "search_history"

        /** True the first time a query is met (compared trimmed and case-insensitively). */
        fun seenQueryPredicate(seen: LinkedHashSet<String>, query: String): Boolean =
            seen.add(query.trim().lowercase(Locale.ROOT))
    }
}
