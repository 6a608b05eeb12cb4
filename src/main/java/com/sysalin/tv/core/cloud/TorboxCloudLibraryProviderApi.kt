/*
 * Turns TorBox's torrent list into cloud library items and requests download links for single
 * files. Item and file ids are TorBox's numeric ids stored as strings, and resolveLink parses them
 * back, so a non-numeric id fails there. Failures surface as DebridException carrying the
 * service's detail or error text when it sends one.
 */
package com.sysalin.tv.core.cloud

import com.sysalin.tv.core.debrid.DebridException
import com.sysalin.tv.core.debrid.DebridProviders
import com.sysalin.tv.core.debrid.bodyOrThrow
import com.sysalin.tv.data.remote.api.TorboxApi
import javax.inject.Inject
import javax.inject.Singleton

/** The cloud library as Torbox serves it. */
@Singleton
class TorboxCloudLibraryProviderApi @Inject constructor(
    private val api: TorboxApi
) {
    /** The account's torrents, each an item with its files. */
    suspend fun listItems(apiKey: String): List<CloudLibraryItem> {
        // The listing call sends the key with a "Bearer " prefix, while requestDownloadLink below
        // receives the bare key.
        val envelope = api.listTorrents("Bearer $apiKey").bodyOrThrow(DebridProviders.TORBOX)
        // Only an explicit false counts as failure; a missing success flag is taken as success.
        if (envelope.success == false) {
            throw DebridException(envelope.detail ?: envelope.error ?: "TorBox did not list the torrents")
        }
        // Torrents and files without an id are skipped instead of failing the listing; a torrent's
        // name falls back to its hash, then to its id.
        return envelope.data.orEmpty().mapNotNull { torrent ->
            val id = torrent.id ?: return@mapNotNull null
            CloudLibraryItem(
                providerId = DebridProviders.TORBOX.id,
                id = id.toString(),
                name = torrent.name ?: torrent.hash ?: id.toString(),
                files = torrent.files.orEmpty().mapNotNull { file ->
                    val fileId = file.id ?: return@mapNotNull null
                    CloudLibraryFile(
                        id = fileId.toString(),
                        name = file.shortName ?: file.name?.substringAfterLast('/') ?: fileId.toString(),
                        sizeBytes = file.size,
                        mimeType = file.mimetype,
                    )
                },
            )
        }
    }

    /** The download link of [file] of the torrent [item]. */
    suspend fun resolveLink(apiKey: String, item: CloudLibraryItem, file: CloudLibraryFile): String {
        val torrentId = item.id.toIntOrNull() ?: throw DebridException("Not a TorBox torrent: ${item.id}")
        val fileId = file.id.toIntOrNull() ?: throw DebridException("Not a TorBox file: ${file.id}")
        val link = api.requestDownloadLink(apiKey, torrentId, fileId).bodyOrThrow(DebridProviders.TORBOX)
        // The link is accepted only when success is not false and the data is non-blank. Otherwise
        // the message comes from detail, then error, then the fixed text.
        return link.data?.takeIf { link.success != false && it.isNotBlank() }
            ?: throw DebridException(link.detail ?: link.error ?: "TorBox gave no download link")
    }
}
