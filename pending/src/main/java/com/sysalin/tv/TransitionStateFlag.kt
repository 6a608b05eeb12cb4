/*
 * Exposes a transition animation state as a no-argument query: classId 0 calls
 * isTransitionVisible, 1 calls isTransitionRunning, and any other value calls isTransitionSettled.
 */
package com.sysalin.tv

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State

class TransitionStateFlag(
    state: Transition<*>.TransitionAnimationState<*, *>,
    private val classId: Int
) : () -> Any? {
    private val state: State<*> = state

    override fun invoke(): Any =
        when (classId) {
            0 -> isTransitionVisible(state)
            1 -> isTransitionRunning(state)
            else -> isTransitionSettled(state)
        }
}
