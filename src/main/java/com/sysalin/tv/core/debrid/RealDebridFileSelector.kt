package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.remote.dto.RealDebridTorrentFileDto

/** Chooses the file to play among a Real-Debrid torrent's files (their ids count from 1). */
class RealDebridFileSelector {
    fun select(files: List<RealDebridTorrentFileDto>, request: DebridFileRequest): RealDebridTorrentFileDto? =
        selectDebridFile(
            files.map { DebridFileCandidate(it, it.path.orEmpty(), it.bytes ?: 0L, it.id - 1) },
            request,
        )
}
