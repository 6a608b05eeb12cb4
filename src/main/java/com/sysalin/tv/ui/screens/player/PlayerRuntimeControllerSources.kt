package com.sysalin.tv.ui.screens.player

import android.util.Log
import androidx.media3.common.C
import com.sysalin.tv.R
import com.sysalin.tv.core.debrid.DebridFileRequest
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The sources panel's streams of this title (or episode) from every addon, loaded once (again
 * after a failure); the torrents auto-play could pick are then prepared into debrid links.
 */
fun PlayerRuntimeController.loadSourceStreams() {
    val state = _uiState.value
    if (sourceStreamsJob?.isActive == true || (state.sourceStreams.isNotEmpty() && state.sourceStreamsError == null)) return
    val id = currentVideoId ?: contentId ?: return
    sourceStreamsJob = scope.launch {
        _uiState.update { it.copy(isLoadingSourceStreams = true, sourceStreamsError = null) }
        var streams = emptyList<Stream>()
        runCatching {
            // An IPTV title's one source is its link on the IPTV server.
            val iptvSource = xtreamSourceStream(id)
            if (iptvSource != null) {
                streams = listOf(iptvSource)
                _uiState.update { it.copy(sourceStreams = streams) }
            } else streamRepository.getStreamsFromAllAddons(contentType, id, currentSeason, currentEpisode).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        streams = result.data.flatMap { it.streams }
                        _uiState.update { it.copy(sourceStreams = streams) }
                    }
                    is NetworkResult.Error -> _uiState.update { it.copy(sourceStreamsError = result.message) }
                    NetworkResult.Loading -> Unit
                }
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            _uiState.update { it.copy(sourceStreamsError = error.message) }
        }
        _uiState.update { it.copy(isLoadingSourceStreams = false) }
        if (streams.isEmpty()) return@launch
        val installedAddonNames = runCatching {
            addonRepository.getInstalledAddons().first().mapTo(HashSet()) { it.displayName }
        }.getOrNull()
        launchSourceDebridPreparationIfNeeded(streams, currentSeason, currentEpisode, installedAddonNames)
    }
}

/** A torrent of the sources list that was resolved ahead takes the place of the original. */
internal fun PlayerRuntimeController.replacePreparedSourceStream(original: Stream, prepared: Stream) {
    _uiState.update { state -> state.copy(sourceStreams = state.sourceStreams.map { if (it == original) prepared else it }) }
}

/** Shows only the streams of [addonName] (all of them for null). */
fun PlayerRuntimeController.selectSourceAddonFilter(addonName: String?) {
    _uiState.update { it.copy(sourceSelectedAddonFilter = addonName) }
}

/**
 * Plays [stream] instead of the current one from the same position: a link as it is, a torrent
 * through the debrid service when one is set up. One that can't be played here leaves playback as
 * it is, with the reason in the panel.
 */
fun PlayerRuntimeController.switchToSourceStream(stream: Stream) {
    // A source picked while the one picked before is still opening takes its place (both went on to build a player:
    // the later one built played on unreleased under the other, which took the screen though it was picked first).
    // One that can't play leaves that one opening (cancelled for it, its player was gone and a spinner stayed).
    val opening = sourceSwitchJob?.takeIf { it.isActive }
    sourceSwitchJob = scope.launch {
        val url = try {
            playableSourceUrl(stream, currentSeason, currentEpisode) ?: error(context.getString(R.string.player_source_unplayable))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("PlayerViewModel", "source not resolved (${stream.addonName})", error)
            _uiState.update { it.copy(sourceStreamsError = error.message ?: context.getString(R.string.player_source_unplayable)) }
            if (sourceSwitchJob === coroutineContext.job) sourceSwitchJob = opening
            return@launch
        }
        opening?.cancel()
        // A stream that never got to play (it failed to open) hands on no position: the saved one still applies.
        // Left for a pick still opening, it handed on where it was left (saved as it was released).
        val position = exoPlayer?.currentPosition?.takeIf { resumeApplied }
            ?: lastSavedPositionMs.takeIf { opening != null && exoPlayer == null && it >= 0L }
        // Subtitles the user turned off stay off on the new player (its own text tracks would come on by the language preference).
        val subtitlesOff = exoPlayer?.trackSelectionParameters?.disabledTrackTypes?.contains(C.TRACK_TYPE_TEXT) == true
        releasePlayerForSwitch()
        currentSourceStream = stream
        currentStreamUrl = url
        currentHeaders = stream.behaviorHints?.proxyHeaders?.request.orEmpty()
        // The saved arguments follow, so a re-created screen plays this source (as playEpisode does).
        savedStateHandle[PlayerRuntimeController.ARG_STREAM_URL] = url
        savedStateHandle[PlayerRuntimeController.ARG_HEADERS] = JSONObject(currentHeaders).toString()
        savedStateHandle[PlayerRuntimeController.ARG_STREAM_NAME] = stream.name ?: stream.title ?: stream.addonName
        savedStateHandle.remove<String>(PlayerRuntimeController.KEY_AUDIO_TRACK_ID)
        savedStateHandle.remove<String>(PlayerRuntimeController.KEY_TEXT_TRACK_ID)
        _uiState.update {
            it.copy(
                currentStreamName = stream.name ?: stream.title ?: stream.addonName,
                error = null,
                isBuffering = true,
                audioTracks = emptyList(),
                subtitleTracks = emptyList(),
                sourceStreamsError = null,
            )
        }
        startPlayback(url, currentHeaders, position)
        if (subtitlesOff) selectTrack(C.TRACK_TYPE_TEXT, null)
    }.takeIf { it.isActive } ?: opening
}

/**
 * [stream]'s link, its YouTube video as one URL, or its torrent through the debrid service; null
 * when none can play here.
 */
internal suspend fun PlayerRuntimeController.playableSourceUrl(stream: Stream, season: Int?, episode: Int?): String? {
    stream.url?.takeIf { it.startsWith("http") }?.let { return it }
    if (youTubeStreamResolver.canResolve(stream)) return youTubeStreamResolver.resolveSingleUrl(stream)
    if (stream.effectiveInfoHash == null || directDebridResolver.availableServices().isEmpty()) return null
    return directDebridResolver.resolve(stream, DebridFileRequest(stream.effectiveFileIdx, season, episode))
}
