/*
 * Adapts TorBox file entries to the shared debrid file choice.
 */
package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.remote.dto.TorboxTorrentFileDto

/** Chooses the file to play among a TorBox torrent's files. */
class TorboxFileSelector {
    /**
     * Files without an id are dropped, and each file's TorBox id serves as its index, so an
     * addon's fileIdx is matched against that id.
     */
    fun select(files: List<TorboxTorrentFileDto>, request: DebridFileRequest): TorboxTorrentFileDto? =
        selectDebridFile(
            files.filter { it.id != null }.mapIndexed { position, file ->
                DebridFileCandidate(file, file.name ?: file.shortName.orEmpty(), file.size ?: 0L, file.id ?: position)
            },
            request,
        )
}
