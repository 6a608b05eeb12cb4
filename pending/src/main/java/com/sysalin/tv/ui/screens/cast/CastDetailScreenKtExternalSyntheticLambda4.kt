/*
 * Captures twelve values and, when called with a LazyListScope, passes them to one of two
 * functions chosen by id. The id-1 constructor stores a PlayerUiState, three lists, a Map, a
 * CoroutineScope and four MutableStates. The id-0 constructor stores a String, two
 * FocusRequesters, four functions, a PosterCardStyle and two MutableStates. Both share the same
 * fields, so a field's name fits at most one of the two uses.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.screens.player.PlayerUiState
import com.sysalin.tv.ui.screens.player.streamSourcesLambda
import kotlinx.coroutines.CoroutineScope

class CastDetailScreenKtExternalSyntheticLambda4 : Function1<Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    val id: Int
    val title: Any?
    val items: List<*>
    val focusRequester: Any?
    val count: Int
    val action: Function1<*, *>
    val state: MutableState<*>
    val secondFocusRequester: Any?
    val secondAction: Any?
    val thirdAction: Any?
    val secondState: MutableState<*>
    val style: Any?
    val callback: Any?

    constructor(
        state: PlayerUiState, list: List<*>, map: Map<*, *>, i: Int, function: Function1<*, *>,
        state1: MutableState<*>, list1: List<*>, list2: List<*>, scope: CoroutineScope, state2: MutableState<*>,
        state3: MutableState<*>, state4: MutableState<*>
    ) {
        // Sets id to 1. focusRequester gets a Map, and secondFocusRequester, secondAction and
        // thirdAction get two lists and a CoroutineScope, so those names do not describe this
        // branch.
        this.id = 1
        this.title = state
        this.items = list
        this.focusRequester = map
        this.count = i
        this.action = function
        this.state = state1
        this.secondFocusRequester = list1
        this.secondAction = list2
        this.thirdAction = scope
        this.secondState = state2
        this.style = state3
        this.callback = state4
    }

    override fun invoke(p1: Any?): Any? {
        // Each branch passes the fields in its constructor's parameter order, not in declaration
        // order. Branch 0 passes items before title and count near the end, while branch 1 passes
        // title first and count fourth.
        when (id) {
            0 -> return castDetailLazyLambda(items, title as String, focusRequester as FocusRequester, secondFocusRequester as FocusRequester, action, state, secondAction as Function1<*, *>, style as PosterCardStyle, thirdAction as Function1<*, *>, count, callback as Function0<*>, secondState, p1 as LazyListScope)
            else -> return streamSourcesLambda(title as PlayerUiState, items, focusRequester as Map<*, *>, count, action, state, secondFocusRequester as List<*>, secondAction as List<*>, thirdAction as CoroutineScope, secondState, style as MutableState<*>, callback as MutableState<*>, p1 as LazyListScope)
        }
    }

    constructor(
        list: List<*>, s: String, requester: FocusRequester, requester1: FocusRequester, function: Function1<*, *>,
        state: MutableState<*>, function1: Function1<*, *>, style: PosterCardStyle, function2: Function1<*, *>,
        i: Int, function3: Function0<*>, state1: MutableState<*>
    ) {
        this.id = 0
        this.items = list
        this.title = s
        this.focusRequester = requester
        this.secondFocusRequester = requester1
        this.action = function
        this.state = state
        this.secondAction = function1
        this.style = style
        this.thirdAction = function2
        this.count = i
        this.callback = function3
        this.secondState = state1
    }
}
