/*
 * Wraps three no-argument controller functions as one zero-argument function, chosen by classId.
 */
package com.sysalin.tv.ui.screens.player

import kotlin.jvm.functions.Function0

class PlayerRuntimeControllerExternalLambda1(
    private val controller: PlayerRuntimeController,
    private val classId: Int,
) : Function0<Any?> {
    /**
     * Any classId besides 0 and 1 runs the mpv subtitle sync function.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> lambda1(controller)
        1 -> maybeRunAutomaticSubtitleSyncLambda1(controller)
        else -> runMpvAutomaticSubtitleSyncLambda1(controller)
    }
}
