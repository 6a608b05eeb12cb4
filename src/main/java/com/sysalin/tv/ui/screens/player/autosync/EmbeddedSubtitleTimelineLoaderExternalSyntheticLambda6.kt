package com.sysalin.tv.ui.screens.player.autosync

import androidx.media3.extractor.mp4.Track
import com.google.common.base.Function

/**
 * Guava Function that forwards each Track to lambdaE, for callers that require that interface.
 */
class EmbeddedSubtitleTimelineLoaderExternalSyntheticLambda6 : Function<Track, Any?> {
    override fun apply(track: Track): Any? =
        EmbeddedSubtitleTimelineLoader.lambdaE(track)
}
