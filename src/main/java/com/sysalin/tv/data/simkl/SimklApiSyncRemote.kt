/*
 * Reads the signed-in user's Simkl sync data with GET calls through the client and decodes it into
 * the app's Simkl models. The all-items and playback answers become an empty list when the body is
 * blank or a bare null. Other bodies go through one lenient Json that skips unknown keys. The
 * private wire classes turn Simkl's per-type lists into SimklLibraryEntry and SimklPlaybackSession
 * values, tagging each title as "movie", "show" or "anime".
 */
package com.sysalin.tv.data.simkl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The sync reads through the Simkl API: `/sync/activities`, `/sync/all-items` (shows, anime and
 * movies with their watched episodes) and `/sync/playback`.
 */
class SimklApiSyncRemote(
    private val client: SimklApiClient
) : SimklSyncRemote {
    /**
     * coerceInputValues makes a null or unknown value for a field that has a default fall back to
     * that default, so "seasons": null decodes as an empty list.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true }

    override suspend fun lastActivity(): String? {
        val body = client.execute(SimklApiRequest(method = SimklHttpMethod.GET, path = "/sync/activities"))
        return json.decodeFromString(SimklActivitySettings.serializer(), body).all
    }

    override suspend fun libraryEntries(): List<SimklLibraryEntry> {
        val body = client.execute(
            SimklApiRequest(
                method = SimklHttpMethod.GET,
                path = "/sync/all-items",
                query = mapOf("extended" to "full", "episode_watched_at" to "yes")
            )
        )
        // A blank body or a bare null is returned as no entries rather than being decoded into
        // AllItems.
        if (body.isBlank() || body.trim() == "null") return emptyList()
        val items = json.decodeFromString(AllItems.serializer(), body)
        // Entries come out in the order shows, anime, movies. An item whose title object for its
        // type is missing is dropped by toEntry.
        return items.shows.mapNotNull { it.toEntry("show") } +
            items.anime.mapNotNull { it.toEntry("anime") } +
            items.movies.mapNotNull { it.toEntry("movie") }
    }

    override suspend fun playbackSessions(): List<SimklPlaybackSession> {
        val body = client.execute(SimklApiRequest(method = SimklHttpMethod.GET, path = "/sync/playback"))
        if (body.isBlank() || body.trim() == "null") return emptyList()
        return json.decodeFromString(kotlinx.serialization.builtins.ListSerializer(Playback.serializer()), body).map { item ->
            val movie = item.movie
            // Anime playbacks carry their title under anime instead of show. Both are treated as a
            // series, and the type records which one was present. A movie object takes precedence
            // over either.
            val show = item.show ?: item.anime
            SimklPlaybackSession(
                id = item.id,
                progress = item.progress,
                pausedAt = item.pausedAt,
                media = when {
                    movie != null -> movie.toMedia("movie")
                    show != null -> show.toMedia(if (item.anime != null) "anime" else "show")
                    else -> null
                },
                episode = item.episode
            )
        }
    }

    @Serializable
    private data class AllItems(
        val shows: List<Item> = emptyList(),
        val anime: List<Item> = emptyList(),
        val movies: List<Item> = emptyList()
    )

    @Serializable
    private data class Item(
        val status: String? = null,
        @SerialName("last_watched_at") val lastWatchedAt: String? = null,
        val show: Title? = null,
        val movie: Title? = null,
        val seasons: List<SimklSeason> = emptyList()
    ) {
        fun toEntry(type: String): SimklLibraryEntry? {
            // Movies read the movie object, while shows and anime read the show object. The entry
            // is null when that object is absent.
            val title = (if (type == "movie") movie else show) ?: return null
            return SimklLibraryEntry(title.toMedia(type), status, lastWatchedAt, seasons)
        }
    }

    @Serializable
    private data class Title(
        val title: String? = null,
        val year: Int? = null,
        val ids: SimklMediaIds = SimklMediaIds()
    ) {
        fun toMedia(type: String) = SimklMedia(type = type, title = title, year = year, ids = ids)
    }

    @Serializable
    private data class Playback(
        val id: Long? = null,
        val progress: Float? = null,
        @SerialName("paused_at") val pausedAt: String? = null,
        val movie: Title? = null,
        val show: Title? = null,
        val anime: Title? = null,
        val episode: SimklPlaybackEpisode? = null
    )
}
