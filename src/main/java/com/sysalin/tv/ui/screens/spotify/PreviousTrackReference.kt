/*
 * Binds a receiver as a no-argument function calling its previous(); invoke casts the stored
 * receiver on every call and fails if it is another type.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PreviousTrackReference : FunctionReferenceImpl, Function0<Any?> {
    constructor(receiver: Any?) : super(0, receiver, MusicPlaybackController::class.java, "previous", "previous()V", 0) {
    }

    override fun invoke() {
        (receiver as MusicPlaybackController).previous()
    }
}
