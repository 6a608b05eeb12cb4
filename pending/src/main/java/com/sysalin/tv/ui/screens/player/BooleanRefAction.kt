package com.sysalin.tv.ui.screens.player

import kotlin.jvm.internal.Ref

// Dispatches to the source-streams callback for classId 0, otherwise to the episode-streams callback.
class BooleanRefAction(
    private val ref: Ref.BooleanRef,
    val classId: Int,
) : Function0<Any?> {
    /**
     * Any classId other than 0, including negatives, takes the episode branch.
     */
    override fun invoke(): Any? = when (this.classId) {
        0 -> loadSourceStreamsLambda(ref)
        else -> loadStreamsForEpisodeLambda(ref)
    }
}
