/*
 * Syncs one profile's playback progress with the account's rows in the watch_progress table. A
 * pass reads the remote rows, the local raw progress and the pending removals from
 * WatchStateMutationStore, then splits entries by the newer lastWatched. Remote writes happen
 * first, followed by clearing the removals that were read and saving the pulled entries locally.
 * The mutex keeps passes from overlapping.
 */
package com.sysalin.tv.core.sync

import android.util.Log
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.domain.model.WatchProgress
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cloud sync of playback progress, one profile at a time. A pass pulls the account's rows, keeps
 * per entry whichever side watched last, writes the remote winners locally, pushes the local
 * winners, and deletes remotely what was removed here and not watched again (those are not pulled back).
 */
class WatchProgressSyncService(
    private val authManager: AuthManager,
    private val postgrest: Postgrest,
    private val watchProgressPreferences: WatchProgressPreferences,
    private val trackingProviderRegistry: TrackingProgressProviderRegistry,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: SyncClientIdentity,
    private val mutationStore: WatchStateMutationStore,
) {
    /**
     * One pass at a time, across all profiles.
     */
    private val mutex = Mutex()

    /** What a pass changed: entries written locally, pushed, and deleted remotely. */
    data class SyncResult(val pulled: Int, val pushed: Int, val deleted: Int)

    /**
     * One sync pass for [profileId]. Fails when signed out or when the service can't be reached;
     * a failed pass changes nothing locally.
     */
    suspend fun syncProgress(profileId: Int = profileManager.activeProfileId.value): Result<SyncResult> = mutex.withLock {
        val userId = authManager.currentUserId
            ?: return Result.failure(IllegalStateException("Not signed in"))
        try {
            val table = postgrest.from(TABLE)
            // Rows are keyed by entry_key, and local entries by the same key built with entryKey,
            // so both sides match one to one.
            val remote = table.select {
                filter {
                    eq("user_id", userId)
                    eq("profile_id", profileId)
                }
            }.decodeList<WatchProgressRow>().associateBy { it.entryKey }
            val local = watchProgressPreferences.observeAllRawProgress(profileId).first()
                .associateBy { entryKey(it.contentId, it.season, it.episode) }
            // The removal set is read once. Only these keys are cleared at the end.
            val removed = mutationStore.pendingRemovals(profileId, WatchStateMutationStore.Kind.PROGRESS)

            // A side with no entry counts as Long.MIN_VALUE, so anything present on only one side
            // goes to the other. Removed keys are never pulled. With equal times, neither side
            // moves.
            val pull = remote.values.filter { row ->
                row.entryKey !in removed && (local[row.entryKey]?.lastWatched ?: Long.MIN_VALUE) < row.lastWatched
            }
            // For example, local lastWatched 200 against remote 100 is pushed, and against remote
            // 300 is pulled.
            val push = local.filter { (key, progress) ->
                (remote[key]?.lastWatched ?: Long.MIN_VALUE) < progress.lastWatched
            }
            // A removed key that is still local was watched again here; it is pushed, not deleted.
            val delete = removed.filter { it in remote && it !in local }.toSet()

            if (push.isNotEmpty()) {
                val clientId = syncClientIdentity.currentClientId()
                // The upsert on user_id, profile_id and entry_key replaces each pushed row, tagged
                // with this install's client id.
                table.upsert(push.map { (key, p) -> p.toRow(userId, profileId, key, clientId) }) {
                    onConflict = "user_id,profile_id,entry_key"
                }
            }
            if (delete.isNotEmpty()) {
                table.delete {
                    filter {
                        eq("user_id", userId)
                        eq("profile_id", profileId)
                        isIn("entry_key", delete.toList())
                    }
                }
            }
            // Removals are cleared only after the remote writes succeed. An exception before this
            // point keeps them pending for the next pass.
            mutationStore.clearRemovals(profileId, WatchStateMutationStore.Kind.PROGRESS, removed)
            // An entry removed while this pass ran is not written back (its removal waits for the next pass).
            val removedMeanwhile = mutationStore.pendingRemovals(profileId, WatchStateMutationStore.Kind.PROGRESS)
            pull.filter { it.entryKey !in removedMeanwhile }.forEach { watchProgressPreferences.saveProgress(it.toWatchProgress(), profileId) }
            Result.success(SyncResult(pulled = pull.size, pushed = push.size, deleted = delete.size))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Progress sync failed for profile $profileId: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * ("tt1", 1, 2) gives "tt1_s1e2". Without both season and episode, the key is just the content
     * id.
     */
    private fun entryKey(contentId: String, season: Int?, episode: Int?): String =
        if (season != null && episode != null) "${contentId}_s${season}e${episode}" else contentId

    @Serializable
    internal data class WatchProgressRow(
        @SerialName("user_id") val userId: String,
        @SerialName("profile_id") val profileId: Int,
        @SerialName("entry_key") val entryKey: String,
        @SerialName("content_id") val contentId: String,
        @SerialName("content_type") val contentType: String,
        val name: String,
        val poster: String? = null,
        val backdrop: String? = null,
        val logo: String? = null,
        @SerialName("video_id") val videoId: String,
        val season: Int? = null,
        val episode: Int? = null,
        @SerialName("episode_title") val episodeTitle: String? = null,
        @SerialName("position_ms") val position: Long,
        @SerialName("duration_ms") val duration: Long,
        @SerialName("last_watched_ms") val lastWatched: Long,
        @SerialName("addon_base_url") val addonBaseUrl: String? = null,
        @SerialName("client_id") val clientId: String? = null,
    ) {
        /**
         * client_id has no field in WatchProgress, so it is dropped on pull.
         */
        fun toWatchProgress() = WatchProgress(
            contentId = contentId,
            contentType = contentType,
            name = name,
            poster = poster,
            backdrop = backdrop,
            logo = logo,
            videoId = videoId,
            season = season,
            episode = episode,
            episodeTitle = episodeTitle,
            position = position,
            duration = duration,
            lastWatched = lastWatched,
            addonBaseUrl = addonBaseUrl,
        )
    }

    private fun WatchProgress.toRow(userId: String, profileId: Int, key: String, clientId: String) = WatchProgressRow(
        userId = userId,
        profileId = profileId,
        entryKey = key,
        contentId = contentId,
        contentType = contentType,
        name = name,
        poster = poster,
        backdrop = backdrop,
        logo = logo,
        videoId = videoId,
        season = season,
        episode = episode,
        episodeTitle = episodeTitle,
        position = position,
        duration = duration,
        lastWatched = lastWatched,
        addonBaseUrl = addonBaseUrl,
        clientId = clientId,
    )

    private companion object {
        const val TAG = "WatchProgressSyncService"
        const val TABLE = "watch_progress"
    }
}
