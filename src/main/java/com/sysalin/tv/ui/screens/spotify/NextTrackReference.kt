/*
 * Binds a receiver as a no-argument function calling its next(); the descriptor next()V records no
 * parameters and a void return.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NextTrackReference : FunctionReferenceImpl, Function0<Any?> {
    constructor(receiver: Any?) : super(0, receiver, MusicPlaybackController::class.java, "next", "next()V", 0) {
    }

    override fun invoke() {
        (receiver as MusicPlaybackController).next()
    }
}
