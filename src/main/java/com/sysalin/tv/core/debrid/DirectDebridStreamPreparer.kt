package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.first

/**
 * Readies a stream for the player: with debrid on and a service set up, a torrent stream is
 * resolved to a direct link; any other stream, or debrid off, passes through unchanged.
 */
class DirectDebridStreamPreparer(
    private val dataStore: DebridSettingsDataStore,
    private val resolver: DirectDebridResolver,
) {
    suspend fun shouldResolve(stream: Stream): Boolean {
        if (stream.effectiveInfoHash == null) return false
        if (!dataStore.settings.first().enabled) return false
        return resolver.availableServices().isNotEmpty()
    }

    suspend fun prepare(stream: Stream, season: Int? = null, episode: Int? = null): Stream {
        if (!shouldResolve(stream)) return stream
        val url = resolver.resolve(stream, DebridFileRequest(stream.effectiveFileIdx, season, episode))
        return stream.copy(url = url, infoHash = null, fileIdx = null)
    }
}
