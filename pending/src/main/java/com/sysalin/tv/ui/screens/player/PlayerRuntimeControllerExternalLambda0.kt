/*
 * Adapts three controller functions to one two-argument function type, chosen by classId; both
 * arguments are cast to String for case 0 and to Stream otherwise.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Stream
import kotlin.jvm.functions.Function2

class PlayerRuntimeControllerExternalLambda0(
    private val controller: PlayerRuntimeController,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any classId other than 0 or 1 falls through to the source preparation branch.
        return when (classId) {
            0 -> lambda0(controller, p1 as String, p2 as String)
            1 -> episodeDebridPreparationLambda0(controller, p1 as Stream, p2 as Stream)
            else -> sourceDebridPreparationLambda0(controller, p1 as Stream, p2 as Stream)
        }
    }
}
