package com.sysalin.tv.data.mediaserver

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream

/**
 * Offers the user's media servers as stream sources: a server that has the video gives one
 * direct-play stream.
 */
class ServerStreams(
    private val repository: ServerRepository,
    private val matcher: ServerMatcher,
) {
    /** Whether any connected server could be asked for this video. */
    fun canServe(type: String, videoId: String): Boolean =
        repository.connections.value.isNotEmpty() && matcher.canMatch(type, videoId)

    fun sourcesFor(type: String, videoId: String): List<ServerStreamSource> {
        if (!matcher.canMatch(type, videoId)) return emptyList()
        val own = ServerItemRef.parse(videoId)
        return repository.connections.value
            .filter { own == null || own.connectionId == it.id }
            .map { ServerStreamSource(it.id, it.name, type, videoId) }
    }

    /** The server's stream of the video, or null when the server does not have it. */
    suspend fun streams(source: ServerStreamSource): AddonStreams? {
        val connection = repository.connection(source.connectionId) ?: return null
        val itemId = matcher.findItemId(connection, source.type, source.videoId) ?: return null
        val url = repository.require(connection.id) { _, session -> session.client.streamUrl(session, itemId) }
        val stream = Stream(
            name = connection.name,
            title = "${connection.provider.displayName} · ${connection.userName}",
            description = null,
            url = url,
            ytId = null,
            infoHash = null,
            fileIdx = null,
            externalUrl = null,
            behaviorHints = null,
            addonName = connection.name,
            addonLogo = null,
        )
        return AddonStreams(connection.name, null, listOf(stream))
    }
}
