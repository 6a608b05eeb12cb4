/*
 * Receives lifecycle events and passes each one, together with the event source and a captured
 * MutableState and MutableIntState, to one of two handler functions chosen by id.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.ui.screens.tmdb.tmdbLifecycleLambda

class CastDetailScreenKtExternalSyntheticLambda28 : LifecycleEventObserver {
    // Selects which of the merged lambda bodies runs.
    val id: Int
    val state: MutableState<*>
    val intState: MutableIntState

    /**
     * Here the caller supplies id rather than the constructor fixing it: 0 selects the first
     * handler, and every other value selects the second.
     */
    constructor(mutableIntState: MutableIntState, mutableState: MutableState<*>, i: Int) {
        this.id = i
        this.state = mutableState
        this.intState = mutableIntState
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (id) {
            0 -> castDetailLifecycleLambda(state, intState, source, event)
            else -> tmdbLifecycleLambda(state, intState, source, event)
        }
    }
}
