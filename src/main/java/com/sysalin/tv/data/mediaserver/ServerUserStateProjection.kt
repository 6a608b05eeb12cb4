/*
 * Reads each connection's played and in-progress play states through ServerRepository.call and
 * writes them into the watched-items and watch-progress stores, keyed by ServerItemRef-encoded
 * ids. For each connection, project first marks played items and then saves resumable positions.
 * An existing watched mark is never overwritten. Server progress replaces local progress only when
 * the local entry is missing, or when the server's date parses and is later.
 */
package com.sysalin.tv.data.mediaserver

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.repository.WatchProgressRepository
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Projects what the signed-in media-server users played onto the app's own state: played movies
 * and episodes become watched items, resumable ones continue-watching progress, under the
 * "server:" ids [ServerCatalog] gives the server's titles. The Application builds it at start;
 * it projects again whenever the connections or the active profile change (a projection under way
 * for the previous ones stops). A server that can't be reached is skipped ([ServerRepository.call]
 * logs it).
 */
class ServerUserStateProjection(
    private val catalog: ServerCatalog,
    private val repository: ServerRepository,
    private val watchProgressRepository: WatchProgressRepository,
    private val watchProgressPreferences: WatchProgressPreferences,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val profileManager: ProfileManager,
) {
    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the whole scope. The IO
     * dispatcher is used because the work is network and preference I/O.
     */
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // combine emits when either flow changes, paired with the latest value of the other.
            // collectLatest cancels the running forEach when a new pair arrives. Connections are
            // projected one after another, not in parallel.
            combine(repository.connections, profileManager.activeProfileId) { connections, profileId -> connections to profileId }
                .collectLatest { (connections, profileId) -> connections.forEach { project(it, profileId) } }
        }
    }

    private suspend fun project(connection: ServerConnection, profileId: Int) {
        // A null result from call means the server was unreachable or failed, and this step is
        // then skipped. At most LIMIT played states are requested.
        repository.call(connection.id) { provider, session -> provider.playStates(session, played = true, limit = LIMIT) }
            ?.forEach { state -> markWatched(connection, state) }
        // An unplayed state counts as resumable only when both its position and its duration are
        // above zero. For example, a state at 0 ms was never started and is dropped.
        repository.call(connection.id) { provider, session -> provider.playStates(session, played = false, limit = LIMIT) }
            ?.filter { it.positionMs > 0 && it.durationMs > 0 }
            ?.forEach { state -> saveProgress(connection, state, profileId) }
    }

    private suspend fun markWatched(connection: ServerConnection, state: MediaBrowserClient.PlayState) {
        // A missing or unparseable lastPlayed falls back to the current time through parse.
        val watchedAt = parse(state.lastPlayed)
        val item = if (state.isEpisode) {
            // An episode without a series id is skipped, and so is one without an episode number
            // (a few lines below). The watched entry is keyed by the series, and season and
            // episode tell the episodes apart.
            val seriesId = state.seriesId ?: return
            WatchedItem(
                contentId = ServerItemRef(connection.id, seriesId).encode(), contentType = "series",
                title = state.seriesName.orEmpty(), season = state.season, episode = state.episode ?: return,
                watchedAt = watchedAt,
            )
        } else {
            // A movie is keyed by its own item id, and season and episode keep their defaults.
            WatchedItem(ServerItemRef(connection.id, state.itemId).encode(), "movie", state.name, watchedAt = watchedAt)
        }
        // An item that is already watched keeps its existing entry and date. first() reads the
        // store's current value once.
        if (watchedItemsPreferences.isWatched(item.contentId, item.season, item.episode).first()) return
        watchedItemsPreferences.markAsWatched(item)
    }

    /** Saves the server's position unless the app holds a newer one of its own. */
    private suspend fun saveProgress(connection: ServerConnection, state: MediaBrowserClient.PlayState, profileId: Int) {
        val lastWatched = parse(state.lastPlayed)
        // Episode progress is stored under the series id, which gives one continue-watching entry
        // per show. The episode's own item id goes into videoId below.
        val contentId = ServerItemRef(connection.id, if (state.isEpisode) state.seriesId ?: return else state.itemId).encode()
        val season = state.season
        val episode = state.episode
        val local = if (state.isEpisode) {
            // Episodes missing a season or an episode number are skipped.
            watchProgressPreferences.getEpisodeProgress(contentId, season ?: return, episode ?: return, profileId).first()
        } else {
            watchProgressPreferences.getProgress(contentId, profileId).first()
        }
        // This is true only when the server sent a lastPlayed that Instant.parse accepts.
        // Otherwise lastWatched is just "now", and it must not beat local progress.
        val serverDated = state.lastPlayed?.let { runCatching { Instant.parse(it) }.getOrNull() } != null
        // Local progress is kept when it exists and either the server date is unknown or the local
        // date is the same or newer. For example, local 1000 ms against server 2000 ms lets the
        // server win, while equal times keep the local entry.
        if (local != null && (!serverDated || local.lastWatched >= lastWatched)) return
        // Series details are fetched only for episodes, to supply the show's name, poster and
        // backdrop. contentId was encoded from a ServerItemRef just above. If the call fails,
        // series stays null and the state's own name and poster are used.
        val series = if (state.isEpisode) repository.call(connection.id) { _, _ -> catalog.details(ServerItemRef.parse(contentId)!!) } else null
        // The name falls back from the series details, to the state's series name, to the item's
        // own name. Movies reach only the last two.
        watchProgressRepository.saveProgress(
            WatchProgress(
                contentId = contentId,
                contentType = if (state.isEpisode) "series" else "movie",
                name = series?.meta?.name ?: state.seriesName ?: state.name,
                poster = series?.meta?.poster ?: state.posterUrl,
                backdrop = series?.meta?.background,
                logo = null,
                videoId = ServerItemRef(connection.id, state.itemId).encode(),
                season = season,
                episode = episode,
                episodeTitle = if (state.isEpisode) state.name else null,
                position = state.positionMs,
                duration = state.durationMs,
                lastWatched = lastWatched,
                addonBaseUrl = null,
            ),
            syncRemote = false,
        )
    }

    /**
     * Turns an ISO-8601 instant into epoch milliseconds. Null or unparseable text gives the
     * current time, so such items look as if they were just watched.
     */
    private fun parse(date: String?): Long =
        date?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: System.currentTimeMillis()

    private companion object {
        // This is the cap per playStates query. Played and unplayed states are requested
        // separately, so one projection asks for up to 2 × LIMIT states per connection.
        const val LIMIT = 200
    }
}
