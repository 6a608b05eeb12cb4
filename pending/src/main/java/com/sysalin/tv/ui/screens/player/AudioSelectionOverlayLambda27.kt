/*
 * Wraps one callback and an enabled flag as a parameterless action, routing invoke to runIfEnabled
 * for classId 0, runSubtitleActionIfEnabled for 1 and toggleAudioOption otherwise.
 */
package com.sysalin.tv.ui.screens.player

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class AudioSelectionOverlayLambda27 : Function0<Any?> {
    @JvmField val classId: Int
    @JvmField val callback: Function<*>
    @JvmField val enabled: Boolean

    /**
     * This constructor always sets classId 2, so the stored Function1 reaches toggleAudioOption.
     */
    constructor(function1: Function1<*, *>, z: Boolean) {
        this.classId = 2
        this.callback = function1
        this.enabled = z
    }

    constructor(z: Boolean, function0: Function0<*>, classId: Int) {
        this.classId = classId
        this.enabled = z
        this.callback = function0
    }

    override fun invoke(): Any? {
        return when (classId) {
            0 -> runIfEnabled(callback as Function0<*>, enabled)
            1 -> runSubtitleActionIfEnabled(callback as Function0<*>, enabled)
            else -> toggleAudioOption(callback as Function1<*, *>, enabled)
        }
    }
}
