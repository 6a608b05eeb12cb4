/*
 * Binds a receiver as a one-argument function that forwards its Long to seekTo; the receiver must
 * be a MusicPlaybackController or invoke throws ClassCastException.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SeekToReference : FunctionReferenceImpl, Function1<Long, Unit> {
    constructor(receiver: Any?) : super(1, receiver, MusicPlaybackController::class.java, "seekTo", "seekTo(J)V", 0) {}

    override fun invoke(positionMs: Long) {
        (this.receiver as MusicPlaybackController).seekTo(positionMs)
    }
}
