/*
 * Runs one of three index-state bodies with no argument, and each body receives the states in the
 * order first, index, second, whatever their order in the constructor.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// No-argument callback over two states and an index; the variant selects which body runs.
class RetroScreensKtExternalSyntheticLambda7(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val indexState: MutableIntState,
    val variant: Int,
) : () -> Any? {

    /**
     * Takes indexState before secondState, reorders them into the field layout and always selects
     * variant 1, the sync body.
     */
    constructor(
        firstState: MutableState<*>,
        indexState: MutableIntState,
        secondState: MutableState<*>,
    ) : this(firstState, secondState, indexState, 1)

    override fun invoke(): Any? {
        return when (variant) {
            0 -> applyRetroIndexState(firstState, indexState, secondState)
            1 -> syncRetroIndexState(firstState, indexState, secondState)
            else -> restoreRetroIndexState(firstState, indexState, secondState)
        }
    }
}
