package com.sysalin.tv.ui.screens.player

import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * The streams of [video] (an episode picked in the episodes panel) from every addon; the torrents
 * auto-play could pick are then prepared into debrid links.
 */
fun PlayerRuntimeController.loadEpisodeStreams(video: Video) {
    episodeStreamsJob?.cancel()
    _uiState.update {
        it.copy(
            episodeStreamsVideo = video,
            episodeStreams = emptyList(),
            episodeSelectedAddonFilter = null,
            isLoadingEpisodeStreams = true,
            episodeStreamsError = null,
        )
    }
    episodeStreamsJob = scope.launch {
        var streams = emptyList<Stream>()
        runCatching {
            // An IPTV episode's one source is its link on the IPTV server.
            val iptvSource = xtreamSourceStream(video.id)
            if (iptvSource != null) {
                streams = listOf(iptvSource)
                _uiState.update { it.copy(episodeStreams = streams) }
            } else streamRepository.getStreamsFromAllAddons(contentType, video.id, video.season, video.episode).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        streams = result.data.flatMap { it.streams }
                        _uiState.update { it.copy(episodeStreams = streams) }
                    }
                    is NetworkResult.Error -> _uiState.update { it.copy(episodeStreamsError = result.message) }
                    NetworkResult.Loading -> Unit
                }
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            _uiState.update { it.copy(episodeStreamsError = error.message) }
        }
        _uiState.update { it.copy(isLoadingEpisodeStreams = false) }
        if (streams.isEmpty()) return@launch
        val installedAddonNames = runCatching {
            addonRepository.getInstalledAddons().first().mapTo(HashSet()) { it.displayName }
        }.getOrNull()
        launchEpisodeDebridPreparationIfNeeded(streams, video.season, video.episode, installedAddonNames)
    }
}

/** A torrent of the episode's streams that was resolved ahead takes the place of the original. */
internal fun PlayerRuntimeController.replacePreparedEpisodeStream(original: Stream, prepared: Stream) {
    _uiState.update { state -> state.copy(episodeStreams = state.episodeStreams.map { if (it == original) prepared else it }) }
}

/** Shows only the episode's streams of [addonName] (all of them for null). */
fun PlayerRuntimeController.selectEpisodeAddonFilter(addonName: String?) {
    _uiState.update { it.copy(episodeSelectedAddonFilter = addonName) }
}

/** Back from an episode's streams to the episode list. */
fun PlayerRuntimeController.closeEpisodeStreams() {
    episodeStreamsJob?.cancel()
    _uiState.update { it.copy(episodeStreamsVideo = null, episodeStreams = emptyList(), isLoadingEpisodeStreams = false, episodeStreamsError = null) }
}

/**
 * Plays [stream] of the picked episode in place of the one playing; one that can't be played here
 * leaves playback as it is, with the reason in the panel.
 */
fun PlayerRuntimeController.switchToEpisodeStream(stream: Stream) {
    val video = _uiState.value.episodeStreamsVideo ?: return
    // One picked while the pick before (an episode or a source) is still opening takes its place, as a source does;
    // one that can't play leaves that one opening (cancelled for it, its player was gone and a spinner stayed).
    val opening = sourceSwitchJob?.takeIf { it.isActive }
    sourceSwitchJob = scope.launch {
        val url = try {
            playableSourceUrl(stream, video.season, video.episode) ?: error(context.getString(R.string.player_source_unplayable))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("PlayerViewModel", "episode source not resolved (${stream.addonName})", error)
            _uiState.update { it.copy(episodeStreamsError = error.message ?: context.getString(R.string.player_source_unplayable)) }
            if (sourceSwitchJob === coroutineContext.job) sourceSwitchJob = opening
            return@launch
        }
        opening?.cancel()
        currentSourceStream = stream
        playEpisode(
            video = video,
            url = url,
            headers = stream.behaviorHints?.proxyHeaders?.request.orEmpty(),
            streamName = stream.name ?: stream.title ?: stream.addonName,
        )
    }.takeIf { it.isActive } ?: opening
}
