package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.remote.dto.PremiumizeDirectDownloadFileDto

/** Chooses the file to play among what Premiumize's direct download lists, in torrent order. */
class PremiumizeDirectDownloadFileSelector {
    fun select(files: List<PremiumizeDirectDownloadFileDto>, request: DebridFileRequest): PremiumizeDirectDownloadFileDto? =
        selectDebridFile(
            files.mapIndexed { index, file -> DebridFileCandidate(file, file.path.orEmpty(), file.size ?: 0L, index) }
                .filter { !it.file.link.isNullOrBlank() || !it.file.streamLink.isNullOrBlank() },
            request,
        )
}
