/*
 * Binds one track to a selection callback so that invoking it passes that track's index to
 * onTrackSelected and returns Unit.
 */
package com.sysalin.tv.ui.screens.player

import kotlin.jvm.functions.Function0

internal class AudioTrackSelectedAction(
    onTrackSelected: (Int) -> Unit,
    track: TrackInfo
) : Function0<Any?> {
    internal val onTrackSelected: (Int) -> Unit = onTrackSelected
    internal val track: TrackInfo = track

    override fun invoke(): Any? {
        notifyTrackSelected()
        return Unit
    }

    fun notifyTrackSelected() {
        onTrackSelected.invoke(track.index)
    }
}
