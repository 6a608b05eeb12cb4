/*
 * Binds one track to a focus callback so that invoking it reports that track's index; invoke
 * returns Unit after the notification.
 */
package com.sysalin.tv.ui.screens.player

import kotlin.jvm.functions.Function0

internal class AudioTrackFocusedAction(
    onTrackFocused: (Int) -> Unit,
    track: TrackInfo
) : Function0<Any?> {
    internal val onTrackFocused: (Int) -> Unit = onTrackFocused
    internal val track: TrackInfo = track

    override fun invoke(): Any? {
        notifyTrackFocused()
        return Unit
    }

    fun notifyTrackFocused() {
        onTrackFocused.invoke(track.index)
    }
}
