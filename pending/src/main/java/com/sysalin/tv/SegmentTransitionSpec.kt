/*
 * Adapts transitionSpecForSegment to a three-argument function by casting the arguments to a
 * Transition.Segment, a Composer and an Int; it captures nothing.
 */
package com.sysalin.tv

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer

class SegmentTransitionSpec : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return transitionSpecForSegment(
            p1 as Transition.Segment<*>,
            p2 as Composer,
            p3 as Int
        )
    }
}
