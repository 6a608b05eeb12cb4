/*
 * Forwards a clicked Video, together with the captured availability, meta, context and
 * fourteen-argument play callback, to one of three playback handlers picked by classId. Any
 * classId other than 0 and 1 reaches onPlayVideoFromStart.
 */
package com.sysalin.tv.ui.screens.detail

import android.content.Context
import com.sysalin.tv.core.streams.PlaybackAvailability
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video

// Video action callback; classId selects which playback handler receives the video.
class MetaDetailsScreenLambda14(@JvmField val availability: PlaybackAvailability, @JvmField val meta: Meta, @JvmField val context: Context, @JvmField val onPlay: (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?, @JvmField val classId: Int) : (Any?) -> Any? {
    public override fun invoke(value: Any?): Any? {
        return when (classId) {
            // A null or non-Video argument throws at this cast.
            0 -> onPlayVideo(availability, meta, context, onPlay, value as Video)
            1 -> onResumeVideo(availability, meta, context, onPlay, value as Video)
            else -> onPlayVideoFromStart(availability, meta, context, onPlay, value as Video)
        }
    }
}
