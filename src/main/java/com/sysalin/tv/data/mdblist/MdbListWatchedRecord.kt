package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** One watched movie, or one watched episode of a show. */
@Serializable
data class MdbListWatchedRecord(
    val type: MdbListItemType,
    val media: MdbListMedia,
    val watchedAt: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val episodeTmdbId: Int? = null,
    val episodeTvdbId: Int? = null,
) {
    /** The title (by its first id) and, for an episode, season and number. */
    val key: String
        get() = "${type.name}:${mediaKey(media.ids)}:${season ?: ""}:${episode ?: ""}"
}

/** The id a title is keyed by: IMDb, else TMDB, TVDB, Trakt. */
internal fun mediaKey(ids: MdbListIds): String =
    ids.imdb?.takeIf { it.isNotBlank() }?.lowercase()
        ?: ids.tmdb?.let { "tmdb:$it" }
        ?: ids.tvdb?.let { "tvdb:$it" }
        ?: ids.trakt?.let { "trakt:$it" }
        ?: ""
