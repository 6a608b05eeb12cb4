/*
 * Keeps a profile's plugin setup in a preferences DataStore chosen through
 * ProfileDataStoreFactory, and keeps scraper code as files under the app's files folder. Reads go
 * through a data flow that switches to the effective profile's store whenever the active profile
 * or the profile list changes. Writes pick their store once, from the current values, when the
 * call starts. Repository and scraper lists are stored as Moshi JSON strings, and the repository
 * list is read and rewritten inside a single edit.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Plugin repositories, installed scrapers and plugin switches ("plugin_settings" store). A profile
 * that uses the primary profile's plugins reads and writes the primary profile's store.
 */
class PluginDataStore(
    private val context: Context,
    internal val moshi: Moshi,
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    /**
     * Holds the whole repository list as one JSON string, which editRepositories decodes and
     * rewrites in full.
     */
    internal val repositoriesKey = stringPreferencesKey("plugin_repositories")
    internal val scrapersKey = stringPreferencesKey("plugin_scrapers")
    internal val pluginsEnabledKey = booleanPreferencesKey("plugins_enabled")
    internal val groupStreamsByRepositoryKey = booleanPreferencesKey("group_streams_by_repository")
    internal val repoListType: Type = Types.newParameterizedType(List::class.java, PluginRepository::class.java)
    private val scraperListType: Type = Types.newParameterizedType(List::class.java, ScraperInfo::class.java)

    /** The profile whose store holds the active profile's plugins. */
    private val effectiveProfile: Flow<Int> =
        combine(profileManager.activeProfileId, profileManager.profiles) { id, profiles -> effectiveProfileId(id, profiles) }
            .distinctUntilChanged()

    /**
     * transformLatest stops collecting the old store when the effective id changes, so values come
     * only from the current store. For profile 3 that file is "plugin_settings_p3"; for profile 1
     * it is plain "plugin_settings".
     */
    private val data = effectiveProfile.transformLatest { id -> emitAll(factory.get(id, FEATURE).data) }

    val repositories: Flow<List<PluginRepository>> = RepositoriesFlow(data, this)

    fun getPluginsEnabled(): Flow<Boolean> = PluginsEnabledFlow(data, this)

    fun getGroupStreamsByRepository(): Flow<Boolean> = GroupStreamsByRepositoryFlow(data, this)

    /** Installed scrapers; missing or unreadable JSON reads as none. */
    fun getScrapers(): Flow<List<ScraperInfo>> = data.map { prefs ->
        prefs[scrapersKey]?.let { json ->
            runCatching { moshi.adapter<List<ScraperInfo>>(scraperListType).fromJson(json) }.getOrNull()
        } ?: emptyList()
    }

    suspend fun saveScrapers(scrapers: List<ScraperInfo>) {
        // Replaces the whole stored scraper list with this one, in the store of the profile that
        // is effective when the call starts.
        store().edit { it[scrapersKey] = moshi.adapter<List<ScraperInfo>>(scraperListType).toJson(scrapers) }
    }

    /** Adds [repository]; one with the same URL (ignoring case and a trailing slash) is replaced in its place. */
    suspend fun addRepository(repository: PluginRepository) {
        // at is the position of the first entry with the same URL, or the list size when there is
        // none.
        editRepositories { current ->
            val at = current.indexOfFirst(SameRepositoryOrNewQueryPredicate(repository, 0)).let { if (it < 0) current.size else it }
            // Every entry with the same URL is removed, not just the first. No entry before at
            // matches, so the filtered prefix is unchanged and the new entry lands where the first
            // match stood. For example, [A, B, C] with B' matching B gives at 1, filtered [A, C]
            // and result [A, B', C]. With no match, at equals the size and B' is appended.
            current.filterNot(SameRepositoryOrNewQueryPredicate(repository, 0)).let { it.take(at) + repository + it.drop(at) }
        }
    }

    suspend fun removeRepository(repositoryId: String) {
        editRepositories { current -> current.filterNot(IdMatchPredicate(repositoryId, 0)) }
    }

    /** Writes a scraper's code to the app's scraper folder (ids that escape it are refused). */
    fun saveScraperCode(scraperId: String, code: String) {
        // mkdirs creates the folder on first use and leaves an existing one as it is.
        val dir = File(context.filesDir, SCRAPER_DIR).apply { mkdirs() }
        saveScraperCode(dir, scraperId, code)
    }

    /** A scraper's code as [saveScraperCode] stored it; null when none is stored. */
    fun getScraperCode(scraperId: String): String? =
        File(File(context.filesDir, SCRAPER_DIR), "$scraperId.js").takeIf { it.isFile }?.readText()

    /**
     * Reading, changing and writing happen inside one edit, so edits from other calls cannot slip
     * in between. An unreadable stored list reaches change as empty and is then replaced by its
     * result.
     */
    private suspend fun editRepositories(change: (List<PluginRepository>) -> List<PluginRepository>) {
        val adapter = moshi.adapter<List<PluginRepository>>(repoListType)
        store().edit { prefs ->
            val current = prefs[repositoriesKey]?.let { runCatching { adapter.fromJson(it) }.getOrNull() } ?: emptyList()
            prefs[repositoriesKey] = adapter.toJson(change(current))
        }
    }

    /**
     * Takes the profile manager's current values instead of collecting effectiveProfile. A write
     * therefore goes to the store that is effective at the moment it starts.
     */
    private fun store() = factory.get(
        effectiveProfileId(profileManager.activeProfileId.value, profileManager.profiles.value),
        FEATURE
    )

    companion object {
        // Used as the file name: it stays as is for profile 1 and gets a "_p<id>" suffix for every
        // other profile.
        const val FEATURE = "plugin_settings"
        private const val SCRAPER_DIR = "scrapers"

        fun repositoryPredicate(repositoryId: String, repository: PluginRepository): Boolean =
            repository.id == repositoryId

        // Compares URLs only, after normalizing both; other fields of the two repositories play no
        // part.
        fun sameRepositoryPredicate(added: PluginRepository, existing: PluginRepository): Boolean =
            normalizeUrl(added.url) == normalizeUrl(existing.url)

        private fun normalizeUrl(url: String): String = url.trim().trimEnd('/').lowercase()
    }
}
