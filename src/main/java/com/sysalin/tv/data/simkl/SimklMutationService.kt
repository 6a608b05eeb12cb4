/*
 * Turns the app's tracking items into Simkl JSON bodies and posts them. For history writes, show
 * items are grouped by their ids and then by season into Simkl's seasons/episodes shape. commit
 * then posts once, counts the not_found entries, refreshes the sync snapshot and builds the
 * receipt. scrobble posts a single progress event and does not refresh.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingMutationResult
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import java.time.Instant
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Writes to Simkl: watched history (added and removed) and scrobbles. After a history write the
 * snapshot is read again; the receipt says whether that read failed (the local view is behind).
 */
class SimklMutationService(
    private val client: SimklApiClient,
    private val syncRepository: SimklSyncRepository
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun addToHistory(items: Collection<TrackingHistoryItem>): SimklMutationReceipt {
        // A movie gets a watched_at only when the item has a watch time.
        val movies = items.filter { it.media.kind == TrackingMediaKind.MOVIE }.map { item ->
            mediaJson(item.media, extra = item.watchedAtEpochMs?.let { "watched_at" to iso(it) })
        }
        // One show object is built for each distinct ids value. If any item of that show is a
        // whole-series mark, seasons are left out and the show carries only that item's watched
        // time.
        val shows = items.filter { it.media.kind == TrackingMediaKind.SHOW }.groupBy { it.media.ids }.map { (_, showItems) ->
            val whole = showItems.firstOrNull { it.isWholeSeriesMark() }
            // Episodes without a season are grouped under season 1, and items without an episode
            // add nothing to their group. For example, S1E2, S1E3 and S2E1 become seasons [1: 2,
            // 3] and [2: 1].
            val seasons = if (whole != null) null else showItems.groupBy { it.media.episode?.season ?: 1 }.map { (season, episodes) ->
                SimklSeasonMutationDto(season, episodes.mapNotNull { item ->
                    item.media.episode?.let { SimklEpisodeMutationDto(it.number, item.watchedAtEpochMs?.let(::iso)) }
                })
            }
            showJson(showItems.first().media, seasons, whole?.watchedAtEpochMs?.let(::iso))
        }
        return commit("/sync/history", movies, shows, items.size)
    }

    suspend fun removeFromHistory(items: Collection<TrackingMediaReference>): SimklMutationReceipt {
        val movies = items.filter { it.kind == TrackingMediaKind.MOVIE }.map { mediaJson(it) }
        // A reference without an episode removes the whole show, so seasons are omitted for that
        // show.
        val shows = items.filter { it.kind == TrackingMediaKind.SHOW }.groupBy { it.ids }.map { (_, refs) ->
            val seasons = if (refs.any { it.episode == null }) null else refs.groupBy { it.episode?.season ?: 1 }.map { (season, episodes) ->
                SimklSeasonMutationDto(season, episodes.mapNotNull { ref -> ref.episode?.let { SimklEpisodeMutationDto(it.number) } })
            }
            showJson(refs.first(), seasons, null)
        }
        return commit("/sync/history/remove", movies, shows, items.size)
    }

    suspend fun scrobble(action: TrackingScrobbleAction, event: TrackingScrobbleEvent) {
        val media = event.media
        val body = buildJsonObject {
            // The percentage is clamped, so 104.2 is sent as 100 and -3 as 0.
            put("progress", event.progressPercent.coerceIn(0.0, 100.0))
            if (media.kind == TrackingMediaKind.MOVIE) {
                put("movie", mediaJson(media))
            } else {
                put("show", mediaJson(media))
                media.episode?.let { episode ->
                    put("episode", buildJsonObject {
                        // A missing season is sent as 1.
                        put("season", episode.season ?: 1)
                        put("number", episode.number)
                    })
                }
            }
        }
        // The response body is not read.
        client.execute(SimklApiRequest(method = SimklHttpMethod.POST, path = "/scrobble/${action.wireValue}", body = body.toString()))
    }

    private suspend fun commit(path: String, movies: List<JsonObject>, shows: List<JsonObject>, attempted: Int): SimklMutationReceipt {
        val body = buildJsonObject {
            // Empty lists are left out, so a call with no items still posts the body {}.
            if (movies.isNotEmpty()) put("movies", JsonArray(movies))
            if (shows.isNotEmpty()) put("shows", JsonArray(shows))
        }.toString()
        val answer = client.execute(SimklApiRequest(method = SimklHttpMethod.POST, path = path, body = body))
        val notFound = runCatching {
            // not_found is read as an object of arrays, and their sizes are summed. For example,
            // {"movies":[a],"shows":[b,c]} gives 3. A missing field or an unreadable answer gives
            // 0.
            json.parseToJsonElement(answer).jsonObject["not_found"]?.jsonObject?.values?.sumOf { it.jsonArray.size } ?: 0
        }.getOrDefault(0)
        // The refresh runs after the write and is awaited, so the errorMessage read below reflects
        // this read.
        syncRepository.refresh(TrackingRefreshIntent.USER_INITIATED)
        return SimklMutationReceipt(
            result = TrackingMutationResult(attemptedCount = attempted, notFoundCount = notFound),
            mutation = SimklCommittedMutation(path, body),
            requiresReconciliation = syncRepository.state.value.errorMessage != null
        )
    }

    private fun showJson(media: TrackingMediaReference, seasons: List<SimklSeasonMutationDto>?, watchedAt: String?): JsonObject =
        buildJsonObject {
            // The show's title, year and ids are copied from mediaJson, and watched_at and seasons
            // are appended after them.
            mediaJson(media).forEach { (key, value) -> put(key, value) }
            watchedAt?.let { put("watched_at", it) }
            seasons?.let { put("seasons", json.encodeToJsonElement(ListSerializer(SimklSeasonMutationDto.serializer()), it)) }
        }

    private fun mediaJson(media: TrackingMediaReference, extra: Pair<String, String>? = null): JsonObject = buildJsonObject {
        media.title?.let { put("title", it) }
        media.year?.let { put("year", it) }
        put("ids", buildJsonObject {
            media.ids.imdb?.let { put("imdb", it) }
            media.ids.tmdb?.let { put("tmdb", it) }
            media.ids.tvdb?.let { put("tvdb", it) }
            media.ids.simkl?.let { put("simkl", it) }
        })
        extra?.let { put(it.first, it.second) }
    }

    /**
     * Formats as ISO-8601 in UTC; for example, 0 becomes "1970-01-01T00:00:00Z".
     */
    private fun iso(epochMs: Long): String = Instant.ofEpochMilli(epochMs).toString()
}
