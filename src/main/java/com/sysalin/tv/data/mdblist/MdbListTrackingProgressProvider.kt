/*
 * Serves watch progress and watched state from the MDBList sync snapshot held by
 * MdbListSyncRepository. Every read goes through a filter that yields the snapshot only while the
 * auth store is signed in, the snapshot's scope equals the auth scope, and that scope belongs to
 * the active profile; otherwise reads see null and give empty results. Collecting allProgress,
 * watchedItems, episodeProgress or isWatched starts an automatic refresh, which the repository
 * skips for a recent snapshot. The only write is removing paused playbacks; the optimistic hooks
 * do nothing, so changes appear only once the snapshot changes.
 */
package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.repository.mergeEpisodeProgress
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * MDBList as the progress source: paused playbacks are continue watching, the watched history
 * gives watched state and next-up seeds, dropped shows leave progress. Everything is read from
 * the signed-in active profile's sync snapshot; collecting the main flows starts an automatic
 * refresh.
 */
class MdbListTrackingProgressProvider(
    private val sync: MdbListSyncRepository,
    private val scrobbles: MdbListScrobbleService,
    private val auth: MdbListAuthStore,
    private val profiles: ProfileManager,
    private val layout: LayoutPreferenceDataStore,
) : TrackingProgressProvider {
    override val providerId: TrackingProviderId = TrackingProviderId.MDBLIST

    /**
     * A sign-in counts only for the profile it belongs to, so switching profile turns this false
     * without signing out.
     */
    override val isAuthenticated: Flow<Boolean> = combine(auth.state, profiles.activeProfileId) { state, profileId ->
        state.isAuthenticated && state.scope.profileId == profileId
    }.distinctUntilChanged()

    /**
     * All three sources are combined so that a sign-out or profile switch hides the snapshot at
     * once, before the repository has loaded the new scope's snapshot.
     */
    private val snapshot: Flow<MdbListSyncSnapshot?> =
        combine(sync.state, auth.state, profiles.activeProfileId) { syncState, authState, profileId ->
            syncState.snapshot.takeIf {
                authState.isAuthenticated && syncState.scope == authState.scope && syncState.scope.profileId == profileId
            }
        }.distinctUntilChanged()

    /**
     * Each paused playback becomes one WatchProgress, and a missing snapshot gives an empty list.
     */
    override val allProgress: Flow<List<WatchProgress>> = snapshot
        .map { it?.playback.orEmpty().map(::playbackProgress) }
        .onStart { refresh(TrackingRefreshIntent.AUTOMATIC) }
        .distinctUntilChanged()

    /**
     * False both before the first sync and while no snapshot is visible, which lets callers tell
     * progress that has not loaded yet from no progress.
     */
    override val remoteProgressLoaded: Flow<Boolean> = snapshot.map { it?.isInitialized == true }.distinctUntilChanged()

    /** One completed episode a show: the furthest watched, or the last watched when that setting is off. */
    override val nextUpSeeds: Flow<List<WatchProgress>> =
        combine(snapshot, layout.getNextUpFromFurthestEpisode()) { current, furthest ->
            val dropped = current?.dropped.orEmpty().map { mdbListContentId(it.media.ids) }.toSet()
            // Only show records with both a season and an episode can seed; they are grouped per
            // content id, and shows whose id is among the dropped ones are left out.
            current?.watched.orEmpty()
                .filter { it.type == MdbListItemType.SHOW && it.season != null && it.episode != null }
                .groupBy { mdbListContentId(it.media.ids) }
                .filterKeys { it !in dropped }
                .values.map { records ->
                    val seed = if (furthest) {
                        // Compares season first and then episode, so S2E1 beats S1E10.
                        records.maxWith(compareBy<MdbListWatchedRecord>({ it.season }, { it.episode }))
                    } else {
                        // Picks the latest watchedAt; a time that can't be read parses to 0 and so
                        // loses to any readable one.
                        records.maxBy { mdbListTimestamp(it.watchedAt) }
                    }
                    watchedEpisodeProgress(seed)
                }
        }.distinctUntilChanged()

    override val watchedMovieIds: Flow<Set<String>> = snapshot.map { current ->
        current?.watched.orEmpty().filter { it.type == MdbListItemType.MOVIE }.map { mdbListContentId(it.media.ids) }.toSet()
    }.distinctUntilChanged()

    /**
     * Show records become series, and records without a season and episode come through with null
     * season and episode.
     */
    override val watchedItems: Flow<List<WatchedItem>> = snapshot.map { current ->
        current?.watched.orEmpty().map { record ->
            WatchedItem(
                contentId = mdbListContentId(record.media.ids),
                contentType = if (record.type == MdbListItemType.MOVIE) "movie" else "series",
                title = record.media.title.orEmpty(),
                season = record.season,
                episode = record.episode,
                watchedAt = mdbListTimestamp(record.watchedAt),
            )
        }
    }.onStart { refresh(TrackingRefreshIntent.AUTOMATIC) }.distinctUntilChanged()

    /** MDBList gives no air dates, so there is no aired order. */
    override fun airedEpisodeOrder(contentId: String): Flow<List<Pair<Int, Int>>> = flowOf(emptyList())

    /**
     * Watched episodes enter at 100 percent, keyed by season and episode, and for a repeated pair
     * associate keeps the last record. Paused playbacks of the title are then merged in by
     * mergeEpisodeProgress.
     */
    override fun episodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> = snapshot.map { current ->
        val watched = current?.watched.orEmpty()
            .filter { it.season != null && it.episode != null && it.media.ids.names(contentId) }
            .associate { (it.season!! to it.episode!!) to watchedEpisodeProgress(it) }
        val paused = current?.playback.orEmpty()
            .filter { it.media.ids.names(contentId) }
            .map(::playbackProgress)
        mergeEpisodeProgress(watched, paused)
    }.onStart { refresh(TrackingRefreshIntent.AUTOMATIC) }.distinctUntilChanged()

    /**
     * With no season and episode given, any record of the title counts, so one watched episode
     * makes the whole show watched; otherwise both must equal the record's.
     */
    override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?): Flow<Boolean> =
        snapshot.map { current ->
            current?.watched.orEmpty().any { record ->
                record.media.ids.names(contentId) &&
                    (season == null && episode == null || record.season == season && record.episode == episode)
            }
        }.onStart { refresh(TrackingRefreshIntent.AUTOMATIC) }.distinctUntilChanged()

    /**
     * Reads the current snapshot rather than a flow, so the answer holds only at the time of the
     * call.
     */
    override fun isHiddenFromProgress(contentId: String): Boolean =
        current()?.dropped.orEmpty().any { it.media.ids.names(contentId) }

    override suspend fun watchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> {
        // The refresh finishes before the read, so a sync that was due shows up in the result; a
        // failed sync keeps the old snapshot to read from.
        refresh(TrackingRefreshIntent.AUTOMATIC)
        return current()?.watched.orEmpty()
            .filter { it.type == MdbListItemType.SHOW && it.season != null && it.episode != null }
            .groupBy({ mdbListContentId(it.media.ids) }, { it.season!! to it.episode!! })
            .mapValues { it.value.toSet() }
    }

    /** Each show id with the other ids MDBList knows the same show by. */
    override suspend fun showIdSiblings(): Map<String, Set<String>> =
        current()?.watched.orEmpty()
            .filter { it.type == MdbListItemType.SHOW }
            .map { mdbListContentIds(it.media.ids) }
            .distinct()
            .flatMap { ids -> ids.map { id -> id to ids - id } }
            .toMap()

    /**
     * Seeds are returned as given; MDBList adds nothing to them.
     */
    override suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress = progress

    /** The progress changes only through the sync snapshot. */
    override fun applyOptimisticProgress(progress: WatchProgress, quiet: Boolean) {}

    /**
     * Like the optimistic progress hook, removals and clears are no-ops until the snapshot
     * changes.
     */
    override fun applyOptimisticRemoval(contentId: String, season: Int?, episode: Int?) {}

    override fun clearOptimistic() {}

    override suspend fun refresh(intent: TrackingRefreshIntent) {
        // Syncs whatever scope is signed in now; if it isn't the active profile's, the repository
        // does nothing and reports success.
        sync.refresh(sync.currentScope(), intent)
    }

    /** Removes the paused playbacks of the title (or of one of its episodes) on MDBList. */
    override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) {
        // Without both a season and an episode, every paused playback of the title is taken. An
        // empty set sends nothing, since removePlayback returns early.
        val ids = current()?.playback.orEmpty()
            .filter { it.media.ids.names(contentId) && (season == null || episode == null || it.season == season && it.episode == episode) }
            .map { it.id }
            .toSet()
        sync.removePlayback(sync.currentScope(), ids)
    }

    /**
     * The same test as the snapshot flow, applied to current values for one-off reads.
     */
    private fun current(): MdbListSyncSnapshot? {
        val state = sync.state.value
        val authState = auth.state.value
        return state.snapshot.takeIf {
            authState.isAuthenticated && state.scope == authState.scope && state.scope.profileId == profiles.activeProfileId.value
        }
    }

    /**
     * Only the given id is trimmed and lowercased before it is looked up among every id that
     * mdbListContentIds gives for the record.
     */
    private fun MdbListIds.names(contentId: String): Boolean = contentId.trim().lowercase() in mdbListContentIds(this)

    private fun playbackProgress(playback: MdbListPlayback): WatchProgress {
        val id = mdbListContentId(playback.media.ids)
        // An episode gets the videoId id:season:episode, for example x:2:5. Position and duration
        // stay 0 because only a percent is known.
        val isEpisode = playback.season != null && playback.episode != null
        return WatchProgress(
            contentId = id,
            contentType = if (playback.type == MdbListItemType.MOVIE) "movie" else "series",
            name = playback.media.title.orEmpty(),
            poster = null, backdrop = null, logo = null,
            videoId = if (isEpisode) "$id:${playback.season}:${playback.episode}" else id,
            season = playback.season,
            episode = playback.episode,
            episodeTitle = playback.episodeTitle,
            position = 0L,
            duration = 0L,
            lastWatched = mdbListTimestamp(playback.pausedAt),
            progressPercent = playback.progress.toFloat(),
            source = SOURCE_PLAYBACK,
        )
    }

    /**
     * Marks the record as a finished series episode at 100 percent; the callers pass only records
     * that have a season and an episode.
     */
    private fun watchedEpisodeProgress(record: MdbListWatchedRecord): WatchProgress {
        val id = mdbListContentId(record.media.ids)
        return WatchProgress(
            contentId = id, contentType = "series", name = record.media.title.orEmpty(),
            poster = null, backdrop = null, logo = null, videoId = "$id:${record.season}:${record.episode}",
            season = record.season, episode = record.episode, episodeTitle = record.episodeTitle,
            position = 0L, duration = 0L, lastWatched = mdbListTimestamp(record.watchedAt),
            progressPercent = 100f, source = SOURCE_HISTORY,
        )
    }

    /**
     * These values tag each WatchProgress with its origin, either a paused playback or the watched
     * history.
     */
    private companion object {
        const val SOURCE_PLAYBACK = "mdblist_playback"
        const val SOURCE_HISTORY = "mdblist_history"
    }
}
