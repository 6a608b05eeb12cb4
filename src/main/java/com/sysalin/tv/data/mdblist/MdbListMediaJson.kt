package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingExternalIds
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import java.time.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The `ids` object MDBList matches an item by; blank or missing ids are left out. */
internal fun mdbListIdsJson(ids: TrackingExternalIds): JsonObject = buildJsonObject {
    ids.imdb?.takeIf { it.isNotBlank() }?.let { put("imdb", it) }
    ids.tmdb?.let { put("tmdb", it) }
    ids.tvdb?.let { put("tvdb", it) }
    ids.trakt?.let { put("trakt", it) }
}

/**
 * Puts the item as `movie` or `show` (with `episode` for an episode), the shape the scrobble
 * endpoints take.
 */
internal fun JsonObjectBuilder.putMdbListMedia(media: TrackingMediaReference) {
    val key = if (media.kind == TrackingMediaKind.MOVIE) "movie" else "show"
    put(key, buildJsonObject { put("ids", mdbListIdsJson(media.ids)) })
    media.episode?.let { episode ->
        put("episode", buildJsonObject {
            episode.season?.let { put("season", it) }
            put("number", episode.number)
        })
    }
}

internal fun mdbListTimestamp(epochMs: Long): String = Instant.ofEpochMilli(epochMs).toString()

/** Epoch milliseconds of an MDBList ISO-8601 time; 0 when it can't be read. */
internal fun mdbListTimestamp(value: String): Long = runCatching { Instant.parse(value).toEpochMilli() }.getOrDefault(0L)
