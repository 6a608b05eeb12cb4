/*
 * Binds a receiver as a no-argument function calling its toggleShuffle, with
 * MusicPlaybackController given to super as the owning class.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ToggleShuffleReference : FunctionReferenceImpl, Function0<Any?> {
    constructor(receiver: Any?) : super(0, receiver, MusicPlaybackController::class.java, "toggleShuffle", "toggleShuffle()V", 0) {}

    override fun invoke() {
        (this.receiver as MusicPlaybackController).toggleShuffle()
    }
}
