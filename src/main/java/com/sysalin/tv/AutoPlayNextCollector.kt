/*
 * Turns each auto-next episode event into navigation to a stream screen for that episode,
 * replacing the stream screen already shown. The playback tracker must grant the claim for an
 * episode first; only then is the event logged and the route built from the episode's fields.
 */
package com.sysalin.tv

import android.util.Log

import androidx.navigation.NavHostController

import com.sysalin.tv.core.player.ExternalAutoNextEpisode
import com.sysalin.tv.ui.navigation.Screen

import kotlinx.coroutines.flow.FlowCollector

internal class AutoPlayNextCollector(
    private val activity: MainActivity,
    private val navController: NavHostController
) : FlowCollector<ExternalAutoNextEpisode> {
    override suspend fun emit(episode: ExternalAutoNextEpisode) {
        // A refused claim ends here, so nothing is logged and no navigation happens for that
        // event.
        if (!activity.externalPlaybackTracker.claimAutoPlayNextNavigation(episode)) return
        Log.d(
            "MainActivity",
            "autoPlayNext received: S${episode.nextSeason}E${episode.nextEpisode} videoId=${episode.nextVideoId}; navigating to Stream"
        )
        // The content id becomes the parent meta id, and a content type of "series" in any letter
        // case sets the series flag.
        navController.navigate(
            Screen.Stream.createRoute(
                videoId = episode.nextVideoId,
                contentType = episode.contentType,
                title = episode.contentName,
                poster = episode.poster,
                backdrop = episode.backdrop,
                logo = episode.logo,
                season = episode.nextSeason,
                episode = episode.nextEpisode,
                year = episode.year,
                parentMetaId = episode.contentId,
                parentMetaType = episode.contentType,
                isSeries = episode.contentType.equals("series", ignoreCase = true),
                profileId = episode.profileId
            )
        ) {
            // Replace the existing stream screen instead of stacking another one
            popUpTo(Screen.Stream.route) { inclusive = true }
            // Together with the inclusive pop, this keeps a stream destination on top from being
            // duplicated.
            launchSingleTop = true
        }
    }
}
