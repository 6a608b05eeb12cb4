package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.remote.api.RealDebridApi

/**
 * Real-Debrid: adds the magnet, selects the file to play, and unrestricts its link. A torrent
 * Real-Debrid has not downloaded yet is not cached: it is removed again and the resolve fails.
 */
class RealDebridDirectDebridResolver(
    private val dataStore: DebridSettingsDataStore,
    private val api: RealDebridApi,
    private val fileSelector: RealDebridFileSelector,
) {
    suspend fun resolve(magnet: String, request: DebridFileRequest): String {
        val provider = DebridProviders.REAL_DEBRID
        val auth = "Bearer ${dataStore.requireApiKey(provider)}"
        val torrentId = api.addMagnet(auth, magnet).bodyOrThrow(provider).id
            ?: throw DebridException("Real-Debrid did not add the torrent")
        try {
            val listed = api.getTorrentInfo(auth, torrentId).bodyOrThrow(provider)
            // No files listed yet (the magnet is still being converted): not downloaded, so not cached.
            if (listed.files.isNullOrEmpty()) throw DebridException("Real-Debrid does not have this torrent cached", notCached = true)
            val file = fileSelector.select(listed.files.orEmpty(), request)
                ?: throw DebridException("The torrent holds no video")
            api.selectFiles(auth, torrentId, file.id.toString()).let {
                if (!it.isSuccessful) throw DebridException("Real-Debrid answered ${it.code()}")
            }
            val info = api.getTorrentInfo(auth, torrentId).bodyOrThrow(provider)
            val link = info.links?.firstOrNull()
            if (info.status != "downloaded" || link.isNullOrBlank()) {
                throw DebridException("Real-Debrid does not have this torrent cached", notCached = true)
            }
            return api.unrestrictLink(auth, link).bodyOrThrow(provider).download
                ?: throw DebridException("Real-Debrid gave no download link")
        } catch (error: DebridException) {
            if (error.notCached) runCatching { api.deleteTorrent(auth, torrentId) }
            throw error
        }
    }
}
