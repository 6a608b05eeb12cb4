package com.sysalin.tv.core.player

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore
import com.sysalin.tv.core.cloud.CloudLibraryRepository
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingEpisode
import com.sysalin.tv.core.tracking.TrackingExternalIds
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.repository.SkipInterval
import com.sysalin.tv.data.repository.SkipIntroRepository
import com.sysalin.tv.data.repository.loadSkipIntervals
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.screens.player.PlayerNextEpisodeRules
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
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

    private val autoNextOverlayState = MutableStateFlow<Pair<String?, Float?>>(null to null)

    fun updateAutoNextOverlayStatus(message: String?, progress: Float?) {
        autoNextOverlayState.value = message to progress
    }

    private var claimedAutoPlayNext: ExternalAutoNextEpisode? = null

    /**
     * True only for the first claim of an event, so one episode is never opened twice; the same episode finished
     * again later is another event.
     */
    @Synchronized
    fun claimAutoPlayNextNavigation(episode: ExternalAutoNextEpisode): Boolean {
        if (claimedAutoPlayNext === episode) return false
        claimedAutoPlayNext = episode
        return true
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The video the external player is showing, until its result comes back. */
    @Volatile
    private var playing: ExternalPlaybackMetadata? = null

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Hands [input] to another player app: from the stored position unless the input gives one or
     * starts from the beginning, with the episode's skip segments when the settings send them.
     * False when no app takes the link.
     */
    suspend fun launch(context: Context, input: ExternalPlayerInput, metadata: ExternalPlaybackMetadata): Boolean {
        val position = resolvePositionMs(input.startFromBeginning, input.resumePositionMs, this, metadata)
        val skipSegmentsJson = input.skipSegmentsJson ?: resolveSkipSegments(this, metadata)
        playing = metadata
        val launched = launchPlayerLaunched(
            this, input.url, input.title ?: metadata.buildPlayerTitle(), input.headers.orEmpty(), position,
            input.startFromBeginning, input.subtitles.orEmpty(), skipSegmentsJson, context,
        )
        if (!launched) playing = null
        return launched
    }

    /**
     * Starts the player for a result when [context] is an activity that can take one (the result
     * goes to [onPlayerResult]), otherwise as a new task without one.
     */
    internal fun doLaunch(
        url: String,
        title: String,
        headers: Map<String, String>,
        position: Long,
        startFromBeginning: Boolean,
        subtitles: List<SubtitleInput>,
        skipSegmentsJson: String,
        context: Context,
    ): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(url), "video/*")
            putExtra("title", title)
            putExtra("return_result", true)
            if (headers.isNotEmpty()) {
                putExtra("headers", headers.flatMap { listOf(it.key, it.value) }.toTypedArray())
            }
            if (startFromBeginning) putExtra("from_start", true)
            if (position > 0L) putExtra("position", position.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
            if (subtitles.isNotEmpty()) {
                putExtra("subs", subtitles.map { Uri.parse(it.url) }.toTypedArray())
                putExtra("subs.name", subtitles.map { it.name }.toTypedArray())
            }
            if (skipSegmentsJson.isNotEmpty()) putExtra("skip_segments", skipSegmentsJson)
        }
        val activity = context as? ComponentActivity
        if (activity == null) {
            return try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }
        resultLauncher?.unregister()
        // A result the player app left for a launch no callback waits for any more (its activity recreated, its process gone) is not this launch's.
        activity.activityResultRegistry.register("external_player", ActivityResultContracts.StartActivityForResult()) {}.unregister()
        val launcher = activity.activityResultRegistry.register(
            "external_player", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            resultLauncher?.unregister()
            resultLauncher = null
            val playerResult = externalPlayerResult(result) ?: return@register
            scope.launch { onPlayerResult(playerResult) }
        }
        resultLauncher = launcher
        return try {
            launcher.launch(intent)
            true
        } catch (e: ActivityNotFoundException) {
            launcher.unregister()
            resultLauncher = null
            false
        }
    }

    /**
     * Saves where the external player stopped; when it played the episode to the end (or past the
     * completion threshold) and auto-play of the next episode is on, the next playable episode is
     * sent to [autoPlayNext].
     */
    internal suspend fun onPlayerResult(result: ExternalPlayerResult) {
        val metadata = playing ?: return
        playing = null
        val duration = result.durationMs?.takeIf { it > 0L } ?: 0L
        val progress = WatchProgress(
            contentId = metadata.contentId,
            contentType = metadata.contentType,
            name = metadata.contentName,
            poster = metadata.poster,
            backdrop = metadata.backdrop,
            logo = metadata.logo,
            videoId = metadata.videoId,
            season = metadata.season,
            episode = metadata.episode,
            episodeTitle = metadata.episodeTitle,
            position = if (duration > 0L) result.positionMs.coerceIn(0L, duration) else result.positionMs.coerceAtLeast(0L),
            duration = duration,
            lastWatched = System.currentTimeMillis(),
        )
        val finished = !result.endedByUser || progress.isCompleted()
        if (progress.position <= 0L && !finished) return
        watchProgressRepository.saveProgress(
            if (finished && duration <= 0L) progress.copy(progressPercent = 100f) else progress,
            syncRemote = true,
        )
        // The tracking services hear where the player app stopped (nothing without an id or a length).
        val ids = TrackingExternalIds(
            imdb = metadata.contentId.takeIf { it.startsWith("tt") },
            tmdb = metadata.contentId.removePrefix("tmdb:").toIntOrNull()?.takeIf { metadata.contentId.startsWith("tmdb:") },
        )
        val percent = if (duration > 0L) progress.position * 100.0 / duration else if (finished) 100.0 else null
        if (ids.hasAny && percent != null) {
            val media = TrackingMediaReference(
                kind = if (metadata.episode != null) TrackingMediaKind.SHOW else TrackingMediaKind.MOVIE, ids = ids,
                title = metadata.contentName, year = metadata.year?.take(4)?.toIntOrNull(),
                episode = metadata.episode?.let { TrackingEpisode(metadata.season, it) },
            )
            scope.launch { trackingScrobbleCoordinator.scrobble(TrackingScrobbleAction.STOP, TrackingScrobbleEvent(media, percent)) }
        }
        if (!finished || metadata.episode == null) return
        if (!playerSettingsDataStore.playerSettings.first().streamAutoPlayNextEpisodeEnabled) return
        val meta = metaRepository.getCachedMeta(metadata.contentType, metadata.contentId)
            ?: (metaRepository.getMetaFromAllAddons(metadata.contentType, metadata.contentId)
                .first(::isNextEpisodeSettled) as? NetworkResult.Success)?.data
            ?: return
        val next = resolveExternalNextEpisodeSnapshot(meta.videos, metadata.season, metadata.episode)
        val nextVideoId = next.videoId
        val nextEpisode = next.episode
        if (!next.available || nextVideoId == null || nextEpisode == null) return
        autoPlayNextEvents.emit(
            ExternalAutoNextEpisode(
                contentId = metadata.contentId,
                contentType = metadata.contentType,
                contentName = metadata.contentName,
                poster = metadata.poster,
                backdrop = metadata.backdrop,
                logo = metadata.logo,
                year = metadata.year?.take(4)?.toIntOrNull(),
                nextVideoId = nextVideoId,
                // A video without a season (a channel's uploads) opens without one, not as season 0's special.
                nextSeason = next.season,
                nextEpisode = nextEpisode,
                profileId = metadata.profileId.toString(),
            )
        )
    }

    /** The stored position of this video, or 0 when it has none or was watched to the end. */
    internal suspend fun getResumePosition(metadata: ExternalPlaybackMetadata): Long {
        // An episode's own entry first: the list below holds only each title's latest watched one.
        val season = metadata.season
        val episode = metadata.episode
        val progress = (if (season != null && episode != null) watchProgressRepository.getAllEpisodeProgress(metadata.contentId).first()[season to episode] else null)
            ?: watchProgressRepository.allProgress.first().firstOrNull {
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

/**
 * What a player app reports when it closes: its position and length in ms ("position"/"duration",
 * or "extra_position"/"extra_duration"), and "end_by" = "playback_completion" when it played to
 * the end. Null when it reports no position.
 */
private fun externalPlayerResult(result: ActivityResult): ExternalPlayerResult? {
    val data = result.data ?: return null
    if (result.resultCode != Activity.RESULT_OK && !data.hasExtra("position") && !data.hasExtra("extra_position")) return null
    fun number(vararg keys: String): Long? = keys.firstNotNullOfOrNull { key ->
        (data.extras?.get(key) as? Number)?.toLong()
    }
    val position = number("position", "extra_position") ?: return null
    return ExternalPlayerResult(
        positionMs = position,
        durationMs = number("duration", "extra_duration"),
        endedByUser = data.getStringExtra("end_by") != "playback_completion",
    )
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
