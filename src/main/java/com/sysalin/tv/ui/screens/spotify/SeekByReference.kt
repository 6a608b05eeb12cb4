/*
 * Binds a receiver as a one-argument function forwarding its Long to seekBy, matching the
 * descriptor seekBy(J)V: one long argument and a void return.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SeekByReference : FunctionReferenceImpl, Function1<Long, Any?> {
    constructor(receiver: Any?) : super(1, receiver, MusicPlaybackController::class.java, "seekBy", "seekBy(J)V", 0) {}

    override fun invoke(deltaMs: Long) {
        (this.receiver as MusicPlaybackController).seekBy(deltaMs)
    }
}
