/*
 * Combines player UI state, the timeline and player settings into one PlaybackSnapshot for the
 * post-play recommendation controller. Each call builds a new snapshot. The content id is read
 * from the controller's playback controller, not from the UI state. The next-episode fields stay
 * null when there is no next episode.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.local.PlayerSettings

internal class SnapshotCombiner(
    private val controller: PostPlayRecommendationController
) : suspend (
    PlayerUiState,
    PlaybackTimelineState,
    PlayerSettings
) -> PostPlayRecommendationController.PlaybackSnapshot {

    override suspend fun invoke(
        playerState: PlayerUiState,
        timelineState: PlaybackTimelineState,
        settings: PlayerSettings
    ): PostPlayRecommendationController.PlaybackSnapshot {
        return PostPlayRecommendationController.PlaybackSnapshot(
            identity = PostPlayRecommendationController.PlaybackIdentity(
                contentType = playerState.contentType?.trim()?.lowercase(),
                contentId = controller.playbackController.contentId,
                videoId = playerState.currentVideoId,
                season = playerState.currentSeason,
                episode = playerState.currentEpisode
            ),
            contentType = playerState.contentType,
            postPlayRecommendationsEnabled = settings.postPlayRecommendationsEnabled,
            movieThresholdPercent = settings.postPlayMovieThresholdPercent,
            isNextEpisodeMetadataResolved = playerState.isNextEpisodeMetadataResolved,
            nextEpisodeHasAired = playerState.nextEpisode?.hasAired,
            nextEpisodeAvailable = playerState.nextEpisode?.available,
            nextEpisodeReleased = playerState.nextEpisode?.released,
            hasError = !playerState.error.isNullOrBlank(),
            blocksPostPlayRecommendation = playerState.blocksPostPlayRecommendation(),
            playbackEnded = playerState.playbackEnded,
            currentTimeMs = timelineState.currentPosition,
            durationMs = timelineState.duration,
            isAutoplayPending = playerState.postPlayMode is PostPlayMode.AutoPlay &&
                playerState.nextEpisode?.hasAired == true
        )
    }
}
