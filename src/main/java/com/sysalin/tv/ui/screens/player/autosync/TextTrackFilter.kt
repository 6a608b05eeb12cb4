package com.sysalin.tv.ui.screens.player.autosync

import androidx.media3.extractor.mp4.Track
import com.google.common.base.Function

/**
 * Guava Function that forwards each Track to keepTextTrack, for callers that require that interface.
 */
class TextTrackFilter : Function<Track, Any?> {
    override fun apply(track: Track): Any? =
        EmbeddedSubtitleTimelineLoader.keepTextTrack(track)
}
