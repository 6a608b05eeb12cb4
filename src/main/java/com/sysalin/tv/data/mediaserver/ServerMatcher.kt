package com.sysalin.tv.data.mediaserver

import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.repository.MetaRepository

/**
 * Finds the item of a connected server that an addon video id stands for: a movie by its IMDb or
 * TMDB id, an episode ("tt…:season:episode") by its show's id and numbers. Server items
 * themselves ("server:…") are their own match.
 */
class ServerMatcher(
    internal val repository: ServerRepository,
    private val tmdbService: TmdbService,
    private val metaRepository: MetaRepository,
    private val tmdbMetadataService: TmdbMetadataService,
) {
    /** Whether [videoId] is an id this matcher can look up. */
    fun canMatch(type: String, videoId: String): Boolean {
        if (ServerItemRef.isServerId(videoId)) return true
        val contentType = ContentType.fromString(type)
        if (contentType != ContentType.MOVIE && contentType != ContentType.SERIES) return false
        val primary = videoId.removePrefix("tmdb:").substringBefore(':')
        return videoId.startsWith("tt") || (videoId.startsWith("tmdb:") && primary.all(Char::isDigit))
    }

    /** The server's item id for the video, or null when the server does not have it. */
    suspend fun findItemId(connection: ServerConnection, type: String, videoId: String): String? {
        ServerItemRef.parse(videoId)?.let { ref -> return ref.itemId.takeIf { ref.connectionId == connection.id } }
        if (!canMatch(type, videoId)) return null
        val isTmdb = videoId.startsWith("tmdb:")
        val parts = videoId.removePrefix("tmdb:").split(':')
        val providerId = parts.first()
        val season = parts.getOrNull(1)?.toIntOrNull()
        val episode = parts.getOrNull(2)?.toIntOrNull()
        val contentType = if (ContentType.fromString(type) == ContentType.SERIES) ContentType.SERIES else ContentType.MOVIE
        return repository.require(connection.id) { _, session ->
            val titleId = session.client.findByProviderId(session, if (isTmdb) "Tmdb" else "Imdb", providerId, contentType)
                .firstOrNull() ?: return@require null
            if (contentType == ContentType.SERIES && season != null && episode != null) {
                session.client.episodeId(session, titleId, season, episode)
            } else {
                titleId
            }
        }
    }
}
