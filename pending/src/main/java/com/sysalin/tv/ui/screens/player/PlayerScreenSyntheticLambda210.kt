package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.State

/**
 * Reads a float from the captured [State]; [variant] selects which derived value.
 */
class PlayerScreenSyntheticLambda210(
    state: State<*>,
    variant: Int,
) : Function0<Any?> {
    /**
     * 0 reads the alpha; every other value reads the offset.
     */
    val variant: Int = variant
    val first: State<*> = state

    override fun invoke(): Any? {
        return when (variant) {
            0 -> controlsAlpha(first)
            else -> controlsOffset(first)
        }
    }
}
