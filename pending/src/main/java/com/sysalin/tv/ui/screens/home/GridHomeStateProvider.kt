/*
 * Computes one of two derived values from captured state. The first constructor captures five grid
 * states, and the second captures two States, two strings and a mutable state. invoke switches on
 * kind to choose the computation and casts the slots back to the types that kind stored.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Shared provider body; [kind] selects which computation runs.
class GridHomeStateProvider : () -> Any? {
    val kind: Int
    val mutableState: MutableState<*>
    /**
     * For kind 0 this holds a MutableIntState, which fits here because it is a State; for kind 1
     * it holds any State.
     */
    val firstState: State<*>
    val secondState: State<*>
    /**
     * Holds a MutableIntState for kind 0 and a String for kind 1.
     */
    val firstValue: Any?
    val secondValue: Any?

    constructor(
        mutableState: MutableState<*>,
        intState: MutableIntState,
        intState1: MutableIntState,
        intState2: MutableIntState,
        intState3: MutableIntState,
    ) {
        this.kind = 0
        this.mutableState = mutableState
        this.firstState = intState
        this.secondState = intState1
        this.firstValue = intState2
        this.secondValue = intState3
    }

    /**
     * Returns the computed value unchanged, and all states are read when it is called, not when it
     * is constructed.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> gridHomeDerivedValue(
                mutableState,
                firstState as MutableIntState,
                secondState as MutableIntState,
                firstValue as MutableIntState,
                secondValue as MutableIntState,
            )
            else -> modernHomeContentDerivedValue(
                firstState,
                secondState,
                firstValue as String,
                secondValue as String,
                mutableState,
            )
        }
    }

    /**
     * Sets kind 1; any kind other than 0 reaches this computation.
     */
    constructor(state: State<*>, state1: State<*>, text: String, text1: String, mutableState: MutableState<*>) {
        this.kind = 1
        this.firstState = state
        this.secondState = state1
        this.firstValue = text
        this.secondValue = text1
        this.mutableState = mutableState
    }
}
