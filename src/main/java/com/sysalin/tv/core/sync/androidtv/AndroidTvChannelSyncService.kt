/*
 * Merges the two cached continue-watching snapshots into one newest-first list of at most twenty
 * programs and hands it to AndroidTvChannelManager.publishChannel. refresh can be called from the
 * collectors started in init, from TvChannelRefreshJobService and from outside the class. The
 * mutex makes these calls run one after another, so two publishes never overlap.
 */
package com.sysalin.tv.core.sync.androidtv

import android.content.Context
import android.content.pm.PackageManager
import com.sysalin.tv.core.recommendations.TvRecommendationManager
import com.sysalin.tv.core.util.isEpisodeReleaseAired
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The "Continue watching" channel on the Android TV home screen, filled from the cached
 * continue-watching row: in-progress titles and next-up episodes within the continue-watching
 * window (unaired episodes only when the settings show them). It is refreshed at start and each time
 * another profile becomes active (chosen at the picker, or the active one deleted), when playback
 * stops and by [TvChannelRefreshJobService]; never while something plays.
 */
@Singleton
class AndroidTvChannelSyncService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val manager: AndroidTvChannelManager,
    private val cwEnrichmentCache: ContinueWatchingEnrichmentCache,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val tvRecommendationManager: TvRecommendationManager
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Callers that overlap wait for the running refresh to finish and then do their own full
     * refresh; none is skipped.
     */
    private val refreshes = Mutex()

    init {
        // On devices without leanback nothing is scheduled or collected, and refresh still returns
        // false when called directly.
        if (isTelevision()) {
            TvChannelRefreshJobService.schedule(context)
            // Every value the active-profile flow emits starts a refresh, so the channel follows
            // whichever profile is active.
            scope.launch { layoutPreferenceDataStore.profileManager.activeProfileId.collect { refresh() } }
            scope.launch {
                // drop(1) skips the value the flow already holds when collection starts, and the
                // filter lets only "not playing" values through. For example, false (dropped),
                // then true (filtered out), then false starts one refresh.
                TvRecommendationManager.isPlaybackActive.drop(1).filter { !it }.collect { refresh() }
            }
        }
    }

    /** Publishes the channel again; false when nothing was published (not a TV, or playing). */
    suspend fun refresh(): Boolean = refreshes.withLock {
        if (!isTelevision() || TvRecommendationManager.isPlaybackActive.value) return false
        val now = System.currentTimeMillis()
        // For example, a cap of 30 days sets the cutoff to now minus 2,592,000,000 ms; entries
        // last watched before that are left out.
        val cutoff = now - traktSettingsDataStore.continueWatchingDaysCap.first() * DAY_MS
        // Unaired next-up episodes pass only when the Trakt setting allows them and the layout
        // setting does not hide unreleased content.
        val showUnaired = traktSettingsDataStore.showUnairedNextUp.first() && !layoutPreferenceDataStore.hideUnreleasedContent.first()
        val inProgress = cwEnrichmentCache.getInProgressSnapshot().filter { it.lastWatched >= cutoff }.map { item ->
            TvChannelProgram(
                contentId = item.contentId, contentType = item.contentType, videoId = item.videoId, title = item.name, episodeTitle = item.episodeTitle,
                season = item.season, episode = item.episode, artwork = item.backdrop ?: item.poster,
                positionMs = item.position, durationMs = item.duration, lastWatched = item.lastWatched,
                poster = item.poster, backdrop = item.backdrop, logo = item.logo
            )
        }
        // Next-up entries whose video is already in progress are dropped, so one video never shows
        // twice.
        val inProgressIds = inProgress.map { it.videoId }.toSet()
        // When the release date gives no answer (null), the cached hasAired flag decides. Next-up
        // programs get zero position and duration because none of them has been started.
        val nextUp = cwEnrichmentCache.getNextUpSnapshot()
            .filter { it.lastWatched >= cutoff && ((isEpisodeReleaseAired(it.released) ?: it.hasAired) || showUnaired) && it.videoId !in inProgressIds }
            .map { item ->
                TvChannelProgram(
                    contentId = item.contentId, contentType = item.contentType, videoId = item.videoId, title = item.name, episodeTitle = item.episodeTitle,
                    season = item.season, episode = item.episode, artwork = item.thumbnail ?: item.backdrop ?: item.poster,
                    positionMs = 0L, durationMs = 0L, lastWatched = item.lastWatched,
                    poster = item.poster, backdrop = item.backdrop, logo = item.logo
                )
            }
        // For example, 15 in-progress and 10 next-up programs give 25; the 20 watched most
        // recently are kept.
        val programs = (inProgress + nextUp).sortedByDescending { it.lastWatched }.take(MAX_PROGRAMS)
        return manager.publishChannel(CHANNEL_NAME, programs)
    }

    private fun isTelevision(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    private companion object {
        const val CHANNEL_NAME = "Continue watching"
        const val MAX_PROGRAMS = 20
        // 86,400,000 ms.
        const val DAY_MS = 24L * 60 * 60 * 1000
    }
}
