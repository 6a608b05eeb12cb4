/*
 * Wraps one of three value handlers that share an int state and a state holder as a one-argument
 * function. kind selects the handler and the type to which the argument is cast.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Shared callback body; [kind] selects which handler receives the value.
class GridHomeStateCallback : (Any?) -> Any? {
    val kind: Int
    val intState: MutableIntState
    val state: MutableState<*>

    /**
     * kind comes from the caller here; 0 handles an index change and 1 handles an index focus, and
     * both cast the value to Int.
     */
    constructor(intState: MutableIntState, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.intState = intState
        this.state = state
    }

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> onGridHomeIndexChanged(intState, state, value as Int)
            1 -> onGridHomeIndexFocused(intState, state, value as Int)
            else -> onModernHomeRowFocusChanged(state, intState, value as Boolean)
        }
    }

    /**
     * Fixes kind 2, which is the row-focus handler.
     */
    constructor(state: MutableState<*>, intState: MutableIntState) {
        this.kind = 2
        this.state = state
        this.intState = intState
    }
}
