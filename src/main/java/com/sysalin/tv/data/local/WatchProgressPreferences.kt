package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/** Key of the JSON object (entry key -> progress) held by each progress bucket. */
internal val watchProgressEntriesKey = stringPreferencesKey("watch_progress_entries")

/** Storage format of a bucket; a bucket without the current version is cleared first. */
internal val watchProgressStorageVersionKey = intPreferencesKey("watch_progress_storage_version")

/** All entries of both buckets; an entry in [recent] wins over the archived one of the same key. */
internal fun mergeWatchProgressBuckets(
    recent: Map<String, WatchProgress>,
    archive: Map<String, WatchProgress>
): Map<String, WatchProgress> = LinkedHashMap(archive).apply { putAll(recent) }

/**
 * Local playback progress of each profile, in two buckets: "watch_progress_recent" holds the
 * newest [RECENT_LIMIT] entries, "watch_progress_archive" the older ones. A movie's entry is keyed
 * by its content id, an episode's by "<contentId>_s<season>e<episode>".
 */
class WatchProgressPreferences(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    /** One snapshot of both buckets: their raw JSON and the parsed entries. */
    data class ProgressSnapshot(
        val recentJson: String?,
        val archiveJson: String?,
        val recent: Map<String, WatchProgress>,
        val archive: Map<String, WatchProgress>
    )

    internal val storageMutex = Mutex()

    // Last results of observeAllProgress / observeAllRawProgress, reused while the JSON is unchanged.
    internal var cachedProfileId: Int? = null
    internal var cachedProgressJson: String? = null
    internal var cachedProgressArchiveJson: String? = null
    internal var cachedProgressResult: List<WatchProgress>? = null
    internal var cachedRawProfileId: Int? = null
    internal var cachedRawProgressJson: String? = null
    internal var cachedRawProgressArchiveJson: String? = null
    internal var cachedRawProgressResult: List<WatchProgress>? = null

    internal fun recentStore(profileId: Int): DataStore<Preferences> = factory.get(profileId, FEATURE_RECENT)

    internal fun archiveStore(profileId: Int): DataStore<Preferences> = factory.get(profileId, FEATURE_ARCHIVE)

    /** Snapshots of [profileId]'s buckets, one per change of their content. */
    fun progressSnapshots(profileId: Int): Flow<ProgressSnapshot> = flow { emitProgressSnapshots(this, profileId) }

    /** One entry per content (the latest watched), newest first. */
    fun observeAllProgress(profileId: Int = activeProfileId()): Flow<List<WatchProgress>> =
        ObserveAllProgressMapFlow(progressSnapshots(profileId), this, profileId)

    /** Every entry (each episode separately), newest first. */
    fun observeAllRawProgress(profileId: Int = activeProfileId()): Flow<List<WatchProgress>> =
        ObserveAllRawProgressMapFlow(progressSnapshots(profileId), this, profileId)

    /** The movie's entry, or the content's latest episode entry. */
    fun getProgress(contentId: String, profileId: Int = activeProfileId()): Flow<WatchProgress?> =
        progressFlow(progressSnapshots(profileId), contentId)

    fun getEpisodeProgress(contentId: String, season: Int, episode: Int, profileId: Int = activeProfileId()): Flow<WatchProgress?> =
        episodeProgressFlow(progressSnapshots(profileId), contentId, season, episode)

    fun getAllEpisodeProgress(contentId: String, profileId: Int = activeProfileId()): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        allEpisodeProgressFlow(progressSnapshots(profileId), contentId)

    /** Stores [progress] in the recent bucket; beyond [RECENT_LIMIT] the oldest move to the archive. */
    suspend fun saveProgress(progress: WatchProgress, profileId: Int = activeProfileId()) {
        ensureStorage(profileId)
        storageMutex.withLock {
            val key = entryKey(progress.contentId, progress.season, progress.episode)
            val recent = decode(recentStore(profileId).data.first()[watchProgressEntriesKey]).toMutableMap()
            recent.remove(key)
            recent[key] = progress
            val overflow = recent.entries.sortedByDescending { it.value.lastWatched }.drop(RECENT_LIMIT)
            overflow.forEach { recent.remove(it.key) }
            archiveStore(profileId).edit { prefs ->
                val archive = decode(prefs[watchProgressEntriesKey]).toMutableMap()
                archive.remove(key)
                overflow.forEach { archive[it.key] = it.value }
                prefs[watchProgressEntriesKey] = encode(archive)
            }
            recentStore(profileId).edit { it[watchProgressEntriesKey] = encode(recent) }
        }
    }

    /** Removes the entry (both buckets); null season and episode name the movie entry. */
    suspend fun removeProgress(contentId: String, season: Int? = null, episode: Int? = null, profileId: Int = activeProfileId()) {
        ensureStorage(profileId)
        val key = entryKey(contentId, season, episode)
        storageMutex.withLock {
            for (store in listOf(recentStore(profileId), archiveStore(profileId))) {
                store.edit { prefs -> prefs[watchProgressEntriesKey] = encode(decode(prefs[watchProgressEntriesKey]) - key) }
            }
        }
    }

    /** Drops every entry of [profileId]. */
    suspend fun clearAll(profileId: Int = activeProfileId()) {
        storageMutex.withLock {
            recentStore(profileId).edit(clearBucketLockedAction)
            archiveStore(profileId).edit(clearBucketLockedAction)
        }
    }

    /** Clears and stamps a bucket that does not carry the current storage version. */
    internal suspend fun ensureStorage(profileId: Int) {
        storageMutex.withLock {
            for (store in listOf(recentStore(profileId), archiveStore(profileId))) {
                if (store.data.first()[watchProgressStorageVersionKey] != STORAGE_VERSION) {
                    store.edit(ensureStorageLockedAction)
                }
            }
        }
    }

    internal suspend fun readSnapshotLocked(profileId: Int): ProgressSnapshot {
        val recentJson = recentStore(profileId).data.first()[watchProgressEntriesKey]
        val archiveJson = archiveStore(profileId).data.first()[watchProgressEntriesKey]
        return ProgressSnapshot(recentJson, archiveJson, decode(recentJson), decode(archiveJson))
    }

    private fun activeProfileId(): Int = profileManager.activeProfileId.value

    private fun entryKey(contentId: String, season: Int?, episode: Int?): String =
        if (season != null && episode != null) "${contentId}_s${season}e${episode}" else contentId

    private fun encode(entries: Map<String, WatchProgress>): String {
        val json = JSONObject()
        entries.forEach { (key, progress) -> json.put(key, toJson(progress)) }
        return json.toString()
    }

    /** Unreadable JSON or entries read as absent. */
    private fun decode(raw: String?): Map<String, WatchProgress> {
        if (raw.isNullOrBlank()) return emptyMap()
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return emptyMap()
        val result = LinkedHashMap<String, WatchProgress>()
        json.keys().forEach { key ->
            json.optJSONObject(key)?.let { runCatching { fromJson(it) }.getOrNull() }?.let { result[key] = it }
        }
        return result
    }

    private fun toJson(p: WatchProgress): JSONObject = JSONObject().apply {
        put("contentId", p.contentId); put("contentType", p.contentType); put("name", p.name)
        put("poster", p.poster); put("backdrop", p.backdrop); put("logo", p.logo)
        put("videoId", p.videoId); put("season", p.season); put("episode", p.episode)
        put("episodeTitle", p.episodeTitle); put("position", p.position); put("duration", p.duration)
        put("lastWatched", p.lastWatched); put("addonBaseUrl", p.addonBaseUrl)
        p.progressPercent?.let { put("progressPercent", it.toDouble()) }
        put("source", p.source); put("traktPlaybackId", p.traktPlaybackId)
        put("traktMovieId", p.traktMovieId); put("traktShowId", p.traktShowId); put("traktEpisodeId", p.traktEpisodeId)
    }

    private fun fromJson(j: JSONObject): WatchProgress = WatchProgress(
        contentId = j.getString("contentId"),
        contentType = j.optString("contentType"),
        name = j.optString("name"),
        poster = j.str("poster"),
        backdrop = j.str("backdrop"),
        logo = j.str("logo"),
        videoId = j.optString("videoId"),
        season = j.int("season"),
        episode = j.int("episode"),
        episodeTitle = j.str("episodeTitle"),
        position = j.optLong("position"),
        duration = j.optLong("duration"),
        lastWatched = j.optLong("lastWatched"),
        addonBaseUrl = j.str("addonBaseUrl"),
        progressPercent = if (j.isNull("progressPercent")) null else j.optDouble("progressPercent").toFloat(),
        source = j.str("source") ?: WatchProgress.SOURCE_LOCAL,
        traktPlaybackId = if (j.isNull("traktPlaybackId")) null else j.optLong("traktPlaybackId"),
        traktMovieId = j.int("traktMovieId"),
        traktShowId = j.int("traktShowId"),
        traktEpisodeId = j.int("traktEpisodeId")
    )

    private fun JSONObject.str(name: String): String? = if (isNull(name)) null else optString(name)

    private fun JSONObject.int(name: String): Int? = if (isNull(name)) null else optInt(name)

    companion object {
        const val FEATURE_RECENT = "watch_progress_recent"
        const val FEATURE_ARCHIVE = "watch_progress_archive"
        const val STORAGE_VERSION = 1
        const val RECENT_LIMIT = 100
    }
}
