/*
 * Turns tracking items into MDBList sync bodies and posts them to the watched and watched-remove
 * endpoints. add and remove map each item to a reference with an optional timestamp. historyBody
 * splits the pairs into movies and shows, and showJson nests each show's episodes under sorted
 * seasons. result counts the not_found entries in the reply, and the scope's WATCHED sync bucket
 * is invalidated after each post.
 */
package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingExternalIds
import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingMutationResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Adds items to and removes them from the MDBList watched history. Movies go as they are;
 * episodes are grouped under their show and season. The result counts what MDBList reported as
 * not found.
 */
class MdbListHistoryService(
    private val api: MdbListApiClient,
    private val sync: MdbListSyncRepository,
) {
    /**
     * Empty input returns at once, with no request and no invalidation; a missing watchedAt is
     * stamped with the current time.
     */
    suspend fun add(scope: MdbListAuthScope, items: Collection<TrackingHistoryItem>): TrackingMutationResult {
        if (items.isEmpty()) return TrackingMutationResult(0)
        val body = historyBody(items.map { it.media to mdbListTimestamp(it.watchedAtEpochMs ?: System.currentTimeMillis()) })
        // The invalidation is in also, so it runs only after post returns; if post throws, it is
        // skipped.
        return result(items.size, api.post(scope, "/sync/watched", body)).also { sync.invalidate(scope, MdbListSyncBucket.WATCHED) }
    }

    suspend fun remove(scope: MdbListAuthScope, items: Collection<TrackingMediaReference>): TrackingMutationResult {
        if (items.isEmpty()) return TrackingMutationResult(0)
        // Removals carry no timestamps, so no watched_at key is written.
        val body = historyBody(items.map { it to null })
        return result(items.size, api.post(scope, "/sync/watched/remove", body)).also { sync.invalidate(scope, MdbListSyncBucket.WATCHED) }
    }

    private fun historyBody(entries: List<Pair<TrackingMediaReference, String?>>): String {
        // An item of any kind other than MOVIE or SHOW matches neither filter and is left out of
        // the body.
        val movies = entries.filter { it.first.kind == TrackingMediaKind.MOVIE }
        // Episodes whose TrackingExternalIds are equal share one show entry; ids that differ in
        // any field give separate entries.
        val shows = entries.filter { it.first.kind == TrackingMediaKind.SHOW }
            .groupBy { it.first.ids }
        return buildJsonObject {
            // Empty groups leave their key out, so a body with only movies has no "shows" key.
            if (movies.isNotEmpty()) put("movies", buildJsonArray {
                movies.forEach { (media, watchedAt) ->
                    add(buildJsonObject {
                        put("ids", mdbListIdsJson(media.ids))
                        watchedAt?.let { put("watched_at", it) }
                    })
                }
            })
            if (shows.isNotEmpty()) put("shows", buildJsonArray {
                shows.forEach { (ids, showEntries) -> add(showJson(ids, showEntries)) }
            })
        }.toString()
    }

    private fun showJson(ids: TrackingExternalIds, entries: List<Pair<TrackingMediaReference, String?>>): JsonObject {
        // A show reference with no episode marks the whole show; only the first one's timestamp is
        // used.
        val wholeShow = entries.firstOrNull { it.first.episode == null }
        // A missing season counts as 1, e.g. S2E5 and an episode 3 with no season give seasons 1 →
        // [3] and 2 → [5].
        val seasons = entries.mapNotNull { (media, watchedAt) -> media.episode?.let { Triple(it.season ?: 1, it.number, watchedAt) } }
            .groupBy { it.first }
        return buildJsonObject {
            put("ids", mdbListIdsJson(ids))
            wholeShow?.second?.let { put("watched_at", it) }
            if (seasons.isNotEmpty()) put("seasons", buildJsonArray {
                // Seasons go in ascending order and episodes by number; a duplicate episode is
                // sent twice.
                seasons.toSortedMap().forEach { (season, episodes) ->
                    add(buildJsonObject {
                        put("number", season)
                        put("episodes", buildJsonArray {
                            episodes.sortedBy { it.second }.forEach { (_, number, watchedAt) ->
                                add(buildJsonObject {
                                    put("number", number)
                                    watchedAt?.let { put("watched_at", it) }
                                })
                            }
                        })
                    })
                }
            })
        }
    }

    /**
     * Adds up the sizes of every array under not_found, e.g. movies [a] and episodes [b, c] give
     * 3; a reply that isn't JSON or has no such object gives 0.
     */
    private fun result(attempted: Int, body: String): TrackingMutationResult {
        val notFound = runCatching {
            ((Json.parseToJsonElement(body) as? JsonObject)?.get("not_found") as? JsonObject)
                ?.values?.sumOf { (it as? JsonArray)?.size ?: 0 } ?: 0
        }.getOrDefault(0)
        return TrackingMutationResult(attemptedCount = attempted, notFoundCount = notFound)
    }
}
