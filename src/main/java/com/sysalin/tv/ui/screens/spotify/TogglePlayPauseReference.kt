/*
 * Binds a receiver as a no-argument function calling its togglePlayPause; the arity 0 passed to
 * super matches the Function0 it implements.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TogglePlayPauseReference : FunctionReferenceImpl, Function0<Any?> {
    constructor(receiver: Any?) : super(0, receiver, MusicPlaybackController::class.java, "togglePlayPause", "togglePlayPause()V", 0) {}

    override fun invoke() {
        (this.receiver as MusicPlaybackController).togglePlayPause()
    }
}
