package com.sysalin.tv.ui.screens.player

import android.util.Log
import com.sysalin.tv.core.tracking.TrackingEpisode
import com.sysalin.tv.core.tracking.TrackingExternalIds
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Tells the tracking services (Trakt, Simkl...) that playback of this title started or resumed. */
fun PlayerRuntimeController.emitScrobbleStart() = emitScrobble(TrackingScrobbleAction.START)

/** Tells the tracking services that playback paused, with how far it got. */
fun PlayerRuntimeController.emitPauseScrobbleForCurrentProgress() = emitScrobble(TrackingScrobbleAction.PAUSE)

/** Tells the tracking services that playback stopped (the services mark it watched near the end). */
fun PlayerRuntimeController.emitStopScrobbleForCurrentProgress() = emitScrobble(TrackingScrobbleAction.STOP)

/**
 * One scrobble of this title (an episode by its season and number) at the player's progress; a
 * title with no id the services know, or an unknown length, sends nothing. A failing service never
 * touches playback. Sent on the save scope, which outlives the view model (the stop on leaving).
 */
private fun PlayerRuntimeController.emitScrobble(action: TrackingScrobbleAction) {
    val id = contentId ?: return
    val durationMs = currentPlaybackDurationMs().takeIf { it > 0L } ?: return
    val positionMs = currentPlaybackPositionMs() ?: return
    val ids = TrackingExternalIds(
        imdb = id.substringBefore(':').takeIf { it.startsWith("tt") },
        tmdb = id.removePrefix("tmdb:").substringBefore(':').toIntOrNull()?.takeIf { id.startsWith("tmdb:") },
    )
    if (!ids.hasAny) return
    val episode = currentEpisode
    val media = TrackingMediaReference(
        kind = if (episode != null) TrackingMediaKind.SHOW else TrackingMediaKind.MOVIE,
        ids = ids,
        title = contentName ?: title,
        episode = episode?.let { TrackingEpisode(currentSeason, it) },
    )
    val percent = (positionMs.toDouble() / durationMs * 100.0).coerceIn(0.0, 100.0)
    saveScope.launch {
        try {
            trackingScrobbleCoordinator.scrobble(action, TrackingScrobbleEvent(media, percent))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("PlayerViewModel", "scrobble ${action.wireValue} failed", error)
        }
    }
}
