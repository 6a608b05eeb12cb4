package com.sysalin.tv.domain.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.AddonStreams
import kotlinx.coroutines.flow.Flow

/**
 * Streams of a title from the installed addons, server sources and local plugins
 * (data.repository.StreamRepositoryImpl).
 */
interface StreamRepository {
    /**
     * Streams of [videoId] from every enabled addon that serves streams for [type], the media
     * servers and the local scraper plugins. Emits Loading, then everything gathered so far each
     * time a source answers; an Error only when no source had streams and some source failed.
     */
    fun getStreamsFromAllAddons(
        type: String,
        videoId: String,
        season: Int? = null,
        episode: Int? = null
    ): Flow<NetworkResult<List<AddonStreams>>>
}
