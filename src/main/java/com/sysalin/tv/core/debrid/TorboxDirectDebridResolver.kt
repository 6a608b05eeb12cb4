/*
 * Turns a magnet into a TorBox download link in a fixed order of calls, since each needs the
 * result of the one before: create the torrent to get its id, read that torrent's file list,
 * choose a file through the shared selector, then request the link for that file's id.
 */
package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.remote.api.TorboxApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * TorBox: creates the torrent from the magnet, picks the file to play, and requests its download
 * link.
 */
class TorboxDirectDebridResolver(
    private val dataStore: DebridSettingsDataStore,
    private val api: TorboxApi,
    private val fileSelector: TorboxFileSelector,
) {
    suspend fun resolve(magnet: String, request: DebridFileRequest): String {
        val provider = DebridProviders.TORBOX
        val key = dataStore.requireApiKey(provider)
        val auth = "Bearer $key"
        // The magnet is sent as a plain-text request body.
        val created = api.createTorrent(auth, magnet.toRequestBody("text/plain".toMediaType())).bodyOrThrow(provider)
        val torrentId = created.data?.resolvedTorrentId()
            ?: throw DebridException(created.detail ?: created.error ?: "TorBox did not add the torrent")
        val torrent = api.getTorrent(auth, torrentId).bodyOrThrow(provider).data
        val files = torrent?.files.orEmpty()
        // A torrent with no files listed yet is reported with notCached set, so callers can tell
        // "not cached" apart from other failures.
        if (files.isEmpty()) throw DebridException("TorBox does not have this torrent cached", notCached = true)
        val file = fileSelector.select(files, request) ?: throw DebridException("The torrent holds no video")
        // This call gets the raw key, not the Bearer header the other calls use; the selector only
        // offers files with an id, so file.id is set here.
        val link = api.requestDownloadLink(key, torrentId, file.id!!).bodyOrThrow(provider)
        return link.data?.takeIf { it.isNotBlank() }
            ?: throw DebridException(link.detail ?: link.error ?: "TorBox gave no download link")
    }
}
