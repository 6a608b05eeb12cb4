/*
 * Binds a receiver as a one-argument function passing its Int to playQueueIndex, so that
 * controller action can be handed around as a plain function value.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PlayQueueIndexReference : FunctionReferenceImpl, Function1<Int, Any?> {
    constructor(receiver: Any?) : super(1, receiver, MusicPlaybackController::class.java, "playQueueIndex", "playQueueIndex(I)V", 0) {}

    override fun invoke(index: Int) {
        (this.receiver as MusicPlaybackController).playQueueIndex(index)
    }
}
