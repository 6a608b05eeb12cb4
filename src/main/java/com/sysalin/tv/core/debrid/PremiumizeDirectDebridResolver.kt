package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.remote.api.PremiumizeApi

/**
 * Premiumize: asks for the direct download of the magnet (only cached torrents have one) and
 * plays the chosen file's stream link, or its download link.
 */
class PremiumizeDirectDebridResolver(
    private val dataStore: DebridSettingsDataStore,
    private val api: PremiumizeApi,
    private val fileSelector: PremiumizeDirectDownloadFileSelector,
) {
    suspend fun resolve(magnet: String, request: DebridFileRequest): String {
        val provider = DebridProviders.PREMIUMIZE
        val answer = api.directDownload(dataStore.requireApiKey(provider), magnet).bodyOrThrow(provider)
        if (answer.status != "success") {
            throw DebridException(answer.message ?: "Premiumize does not have this torrent cached", notCached = true)
        }
        val file = fileSelector.select(answer.content.orEmpty(), request)
            ?: throw DebridException("The torrent holds no video")
        return file.streamLink?.takeIf { it.isNotBlank() } ?: file.link!!
    }
}
