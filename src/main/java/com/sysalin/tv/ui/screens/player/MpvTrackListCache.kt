package com.sysalin.tv.ui.screens.player

/**
 * Cached track list, keyed on the file path and the track count.
 *
 * [channelCountRetriesLeft] bounds how many more refreshes may be attempted
 * while some audio track still has no channel count.
 */
internal class MpvTrackListCache(
    val path: String?,
    val count: Int,
    val tracks: List<MpvTrack>,
    val channelCountRetriesLeft: Int,
) {
    /**
     * False once the retries run out, even if some audio track still has no channel count, so an
     * empty or settled list stops asking for refreshes.
     */
    fun awaitsChannelCount(): Boolean =
        channelCountRetriesLeft > 0 && tracks.any { it.type == "audio" && it.channelCount == null }
}
