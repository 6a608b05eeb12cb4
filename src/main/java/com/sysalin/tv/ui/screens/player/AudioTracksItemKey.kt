package com.sysalin.tv.ui.screens.player

import kotlin.jvm.functions.Function1

// Per-item default used for the audio track list; yields null for every item.
object AudioTracksItemKey : Function1<Any?, Void?> {

    /**
     * Returns null whatever the input, including null.
     */
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
