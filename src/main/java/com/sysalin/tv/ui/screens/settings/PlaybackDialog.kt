/*
 * Lists every picker the playback settings page can open over itself, one singleton object per
 * setting. The page compares against these objects to choose which picker to show, and holding no
 * value means none is open. Because the type is sealed, a `when` over it without an `else` must
 * list every object, so adding one here forces each such `when` to handle it.
 */
package com.sysalin.tv.ui.screens.settings

/** The picker open over the playback page; null (none) closes it. */
sealed interface PlaybackDialog {
    /**
     * `data object` gives each entry a readable `toString` and equality by type, so comparisons
     * and logging work without extra code.
     */
    data object FrameRateMatching : PlaybackDialog
    data object Dv7Handling : PlaybackDialog
    data object Dv7LibdoviMode : PlaybackDialog
    data object DecoderPriority : PlaybackDialog
    data object MpvHardwareDecode : PlaybackDialog
    data object AudioOutputChannels : PlaybackDialog
    /**
     * The preferred and secondary audio languages are separate entries, so each has its own
     * picker; the subtitle languages below follow the same pattern.
     */
    data object PreferredAudioLanguage : PlaybackDialog
    data object SecondaryAudioLanguage : PlaybackDialog
    data object StreamAutoPlayMode : PlaybackDialog
    data object StreamAutoPlaySource : PlaybackDialog
    data object StreamAutoPlayAddons : PlaybackDialog
    data object StreamAutoPlayPlugins : PlaybackDialog
    data object StreamAutoPlayRegex : PlaybackDialog
    data object StreamAutoPlayTimeout : PlaybackDialog
    data object StreamReuseLastLinkHours : PlaybackDialog
    data object LibassRendering : PlaybackDialog
    data object SubtitleLanguage : PlaybackDialog
    data object SubtitleSecondaryLanguage : PlaybackDialog
    data object SubtitleTextColor : PlaybackDialog
    data object SubtitleOutlineColor : PlaybackDialog
    data object SubtitleBackgroundColor : PlaybackDialog
    data object SubtitleSize : PlaybackDialog
    data object SubtitleVerticalOffset : PlaybackDialog
    data object SubtitleHdrBrightness : PlaybackDialog
    /**
     * The five buffer entries each open a picker for a single buffer value, not one picker for all
     * of them.
     */
    data object BufferMin : PlaybackDialog
    data object BufferMax : PlaybackDialog
    data object BufferForPlayback : PlaybackDialog
    data object BufferAfterRebuffer : PlaybackDialog
    data object BackBuffer : PlaybackDialog
    data object SubtitleHdrTextColor : PlaybackDialog
    /**
     * The threshold and its value are two distinct entries, so they are opened as two separate
     * pickers.
     */
    data object NextEpisodeThreshold : PlaybackDialog
    data object NextEpisodeThresholdValue : PlaybackDialog
    data object PostPlayMovieThreshold : PlaybackDialog
    data object VodCacheSize : PlaybackDialog
    data object ParallelConnectionCount : PlaybackDialog
    data object ParallelChunkSize : PlaybackDialog
    data object StillWatchingThreshold : PlaybackDialog
    /**
     * The P2P consent entry sits in the same set as the value pickers, so the page opens it the
     * same way.
     */
    data object P2pConsent : PlaybackDialog
}
