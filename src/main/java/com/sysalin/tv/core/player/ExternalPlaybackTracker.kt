package com.sysalin.tv.core.player

import android.content.Context
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore
import com.sysalin.tv.core.cloud.CloudLibraryRepository
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.repository.SkipInterval
import com.sysalin.tv.data.repository.SkipIntroRepository
import com.sysalin.tv.data.repository.loadSkipIntervals
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.screens.player.PlayerNextEpisodeRules
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject

/**
 * Follows playback handed to another player app: where it resumes, which skip segments it is
 * sent, and what plays after it.
 */
@Singleton
class ExternalPlaybackTracker @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val watchProgressRepository: WatchProgressRepository,
    private val trackingScrobbleCoordinator: TrackingScrobbleCoordinator,
    private val metaRepository: MetaRepository,
    private val episodeShufflePlayback: EpisodeShufflePlayback,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val skipIntroRepository: SkipIntroRepository,
    internal val cloudLibraryRepository: CloudLibraryRepository,
    private val cloudPlaybackProgressStore: CloudLibraryPlaybackProgressStore,
    private val cloudPlaybackSessionStore: CloudLibraryPlaybackSessionStore,
    private val profileManager: ProfileManager
) {
    private val autoPlayNextEvents = MutableSharedFlow<ExternalAutoNextEpisode>(extraBufferCapacity = 1)

    /** Next episodes to open after an external player finished one (MainActivity collects it). */
    val autoPlayNext: SharedFlow<ExternalAutoNextEpisode> = autoPlayNextEvents.asSharedFlow()

    private var claimedAutoPlayNext: ExternalAutoNextEpisode? = null

    /** True only for the first claim of an event, so one episode is never opened twice. */
    @Synchronized
    fun claimAutoPlayNextNavigation(episode: ExternalAutoNextEpisode): Boolean {
        if (claimedAutoPlayNext == episode) return false
        claimedAutoPlayNext = episode
        return true
    }

    /** The stored position of this video, or 0 when it has none or was watched to the end. */
    internal suspend fun getResumePosition(metadata: ExternalPlaybackMetadata): Long {
        val progress = watchProgressRepository.allProgress.first().firstOrNull {
            it.contentId == metadata.contentId && (
                it.videoId == metadata.videoId ||
                    (metadata.season != null && it.season == metadata.season && it.episode == metadata.episode)
                )
        } ?: return 0L
        return if (progress.isCompleted()) 0L else progress.position.coerceAtLeast(0L)
    }

    /**
     * The skip segments of an episode as a JSON array of {start, end, type} in seconds, or "" when
     * the settings don't send them or none are known (they are looked up by IMDb id, season and
     * episode).
     */
    internal suspend fun resolveSkipSegmentsJson(metadata: ExternalPlaybackMetadata): String {
        if (!playerSettingsDataStore.playerSettings.first().shouldSendSkipSegments()) return ""
        val season = metadata.season ?: return ""
        val episode = metadata.episode ?: return ""
        val imdbId = metadata.contentId.substringBefore(':').takeIf { it.startsWith("tt") } ?: return ""
        val intervals = coroutineScope { skipIntroRepository.loadSkipIntervals(this, imdbId, season, episode) }
        if (intervals.isEmpty()) return ""
        val array = JSONArray()
        externalSkipIntervals(intervals).forEach { interval ->
            array.put(JSONObject().put("start", interval.startTime).put("end", interval.endTime).put("type", interval.type))
        }
        return array.toString()
    }
}

internal fun PlayerSettings.shouldSendSkipSegments(): Boolean {
    return externalPlayerSendSkipSegments
}

/**
 * Other players only understand end credits, so movie credits are renamed; all other intervals
 * pass through unchanged.
 */
internal fun externalSkipIntervals(intervals: List<SkipInterval>): List<SkipInterval> {
    return intervals.map { interval ->
        if (interval.type == "movie-credits") interval.copy(type = "end-credits") else interval
    }
}

internal fun resolveExternalNextEpisodeSnapshot(
    videos: List<Video>,
    currentSeason: Int?,
    currentEpisode: Int?
): ExternalNextEpisodeSnapshot {
    // Unknown when there is no current episode number or it matches no listed video; a null season
    // matches any season.
    if (currentEpisode == null || videos.none { it.episode == currentEpisode && (currentSeason == null || it.season == currentSeason) }) {
        return ExternalNextEpisodeSnapshot.unknown
    }

    // A null result means the list has no next episode, which differs from an unknown state.
    val nextEpisode = PlayerNextEpisodeRules.resolveNextEpisode(
        videos = videos,
        currentSeason = currentSeason,
        currentEpisode = currentEpisode
    ) ?: return ExternalNextEpisodeSnapshot.noPlayableNextEpisode
    // A next video without an episode number cannot be addressed, so the state is unknown.
    val nextEpisodeNumber = nextEpisode.episode ?: return ExternalNextEpisodeSnapshot.unknown

    // Playable only if the availability flag and the air-date check pass together.
    return if (ExternalAutoNextPolicy.isPlayableNextEpisode(
            available = nextEpisode.available,
            airedReleased = PlayerNextEpisodeRules.hasEpisodeAired(nextEpisode.released)
        )
    ) {
        ExternalNextEpisodeSnapshot(
            available = true,
            videoId = nextEpisode.id,
            season = nextEpisode.season,
            episode = nextEpisodeNumber
        )
    } else {
        ExternalNextEpisodeSnapshot.noPlayableNextEpisode
    }
}
