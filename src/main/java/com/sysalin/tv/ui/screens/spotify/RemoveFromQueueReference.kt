/*
 * Binds a receiver as a one-argument function forwarding its Int to removeFromQueue; the name and
 * descriptor passed to super identify that target method.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RemoveFromQueueReference : FunctionReferenceImpl, Function1<Int, Any?> {
    constructor(receiver: Any?) : super(1, receiver, MusicPlaybackController::class.java, "removeFromQueue", "removeFromQueue(I)V", 0) {}

    override fun invoke(index: Int) {
        (this.receiver as MusicPlaybackController).removeFromQueue(index)
    }
}
