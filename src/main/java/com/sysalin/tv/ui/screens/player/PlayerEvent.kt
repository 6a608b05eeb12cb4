package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Subtitle

/** What the player screen asks of PlayerViewModel.onEvent. */
sealed class PlayerEvent {
    data object OnPlayPause : PlayerEvent()
    data object OnToggleControls : PlayerEvent()

    /** Seeks at once by [deltaMs] (negative goes back). */
    data class OnSeekBy(val deltaMs: Long) : PlayerEvent()

    /** Moves the pending seek position by [deltaMs] without seeking yet. */
    data class OnPreviewSeekBy(val deltaMs: Long) : PlayerEvent()

    /** Seeks to the pending seek position. */
    data object OnCommitPreviewSeek : PlayerEvent()

    data class OnSetPlaybackSpeed(val speed: Float) : PlayerEvent()

    /** [index] is a [TrackInfo.index] of the audio tracks. */
    data class OnSelectAudioTrack(val index: Int) : PlayerEvent()

    /** [index] is a [TrackInfo.index] of the subtitle tracks; -1 turns subtitles off. */
    data class OnSelectSubtitleTrack(val index: Int) : PlayerEvent()

    data class OnSelectAddonSubtitle(val subtitle: Subtitle) : PlayerEvent()

    /** Seeks past the segment of [PlayerUiState.activeSkipInterval]. */
    data object OnSkipSegment : PlayerEvent()

    /** The end prompt was answered with "no": it stays away for this episode. */
    data object OnDismissNextEpisode : PlayerEvent()

    /** Opens one panel over the video (closing any other one). */
    data object OnShowAudioOverlay : PlayerEvent()
    data object OnShowSubtitleOverlay : PlayerEvent()
    data object OnShowSourcesPanel : PlayerEvent()
    data object OnShowEpisodesPanel : PlayerEvent()
    data object OnShowPartyPanel : PlayerEvent()

    /** Closes the panel that is open. */
    data object OnDismissPanel : PlayerEvent()

    data object OnDismissPauseOverlay : PlayerEvent()
}
