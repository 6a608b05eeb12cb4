package com.sysalin.tv.core.debrid

import android.util.Log
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.StreamAutoPlaySource
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Resolves, ahead of playback, the torrent streams the player is most likely to start, so a
 * switch of source or episode plays a direct link at once. Only streams auto-play could pick are
 * prepared (its source and regex settings), cached ones first, at most [PREPARE_LIMIT]. Each
 * prepared stream is handed to [onPrepared] with the original it replaces; a stream that fails
 * to resolve is left as it is.
 */
class DirectDebridStreamPreparer(
    private val dataStore: DebridSettingsDataStore,
    private val resolver: DirectDebridResolver,
) {
    suspend fun prepare(
        streams: List<Stream>,
        season: Int?,
        episode: Int?,
        settings: PlayerSettings,
        installedAddonNames: Set<String>?,
        onPrepared: (original: Stream, prepared: Stream) -> Unit,
    ) {
        if (!dataStore.settings.first().enabled || resolver.availableServices().isEmpty()) return
        val regex = settings.streamAutoPlayRegex.takeIf { settings.streamAutoPlayMode == StreamAutoPlayMode.REGEX_MATCH && it.isNotBlank() }
            ?.let { runCatching { Regex(it, RegexOption.IGNORE_CASE) }.getOrNull() }
        val candidates = streams
            .filter { it.effectiveInfoHash != null && it.url?.startsWith("http") != true }
            .filter { stream ->
                when (settings.streamAutoPlaySource) {
                    StreamAutoPlaySource.ALL_SOURCES -> true
                    StreamAutoPlaySource.INSTALLED_ADDONS_ONLY -> installedAddonNames?.contains(stream.addonName) ?: true
                    StreamAutoPlaySource.ENABLED_PLUGINS_ONLY -> installedAddonNames?.contains(stream.addonName) != true
                }
            }
            .filter { stream -> regex == null || listOfNotNull(stream.name, stream.title, stream.description).any(regex::containsMatchIn) }
            .filter { it.debridCacheStatus?.state != StreamDebridCacheState.NOT_CACHED }
            .sortedBy { if (it.debridCacheStatus?.state == StreamDebridCacheState.CACHED) 0 else 1 }
            .take(PREPARE_LIMIT)
        for (stream in candidates) {
            try {
                val url = resolver.resolve(stream, DebridFileRequest(stream.effectiveFileIdx, season, episode))
                onPrepared(stream, stream.copy(url = url, infoHash = null, fileIdx = null))
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.d("DirectDebridPreparer", "Not prepared (${stream.addonName}): ${error.message}")
            }
        }
    }

    private companion object {
        const val PREPARE_LIMIT = 2
    }
}
