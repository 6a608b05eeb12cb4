/*
 * Holds the arguments of two unrelated zero-argument actions in one set of fields, so that a
 * single invoke can replay either call. Both sixteen-argument constructors write into the same
 * slots but give them different roles, and each constructor also sets classId. invoke casts the
 * Any-typed slots back to the roles its branch assumes. Since classId is set only by a
 * constructor, a branch always reads the layout that its constructor wrote.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.detail.onMetaDetailsAction
import kotlinx.coroutines.CoroutineScope

// Shared by two callbacks: each constructor fills the same slots, and classId picks which body runs.
class SpotifyScreenLambda156 : () -> Any? {
    /**
     * 0 selects the Context layout and onSpotifyScreenAction, and 1 selects the LazyListState
     * layout and onMetaDetailsAction.
     */
    val classId: Int
    val firstState: MutableState<*>
    val scope: CoroutineScope
    val secondState: MutableState<*>
    val thirdState: MutableState<*>
    /**
     * Holds the Context under classId 0 and the fourthIntState argument under classId 1.
     */
    val contextOrIntState: Any
    val fourthState: MutableState<*>
    val fifthState: MutableState<*>
    val sixthState: MutableState<*>
    val seventhState: MutableState<*>
    val eighthState: MutableState<*>
    val ninthState: MutableState<*>
    /**
     * Holds the LazyListState under classId 1 and the tenth MutableState under classId 0.
     */
    val listStateOrState: Any
    /**
     * Holds the Function0 action under classId 1 and the eleventh MutableState under classId 0.
     */
    val actionOrState: Any
    /**
     * Under classId 1 this slot and the next two hold MutableIntState values. They fit a
     * MutableState<*> field because MutableIntState extends MutableState<Int>.
     */
    val twelfthState: MutableState<*>
    val thirteenthState: MutableState<*>
    val fourteenthState: MutableState<*>

    /**
     * Layout for onMetaDetailsAction. The last two int states cross over: thirdIntState goes to
     * fourteenthState and fourthIntState goes to contextOrIntState, and invoke reads them back in
     * that same pairing.
     */
    constructor(
        listState: LazyListState,
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        action: Function0<*>,
        firstIntState: MutableIntState,
        secondIntState: MutableIntState,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        thirdIntState: MutableIntState,
        fourthIntState: MutableIntState,
        ninthState: MutableState<*>
    ) {
        this.classId = 1
        this.listStateOrState = listState
        this.scope = scope
        this.firstState = firstState
        this.secondState = secondState
        this.actionOrState = action
        this.twelfthState = firstIntState
        this.thirteenthState = secondIntState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.seventhState = seventhState
        this.eighthState = eighthState
        this.fourteenthState = thirdIntState
        this.contextOrIntState = fourthIntState
        this.ninthState = ninthState
    }

    /**
     * Layout for onSpotifyScreenAction. Every argument lands in the slot of the same ordinal, with
     * the Context in contextOrIntState and the tenth and eleventh states in listStateOrState and
     * actionOrState.
     */
    constructor(
        firstState: MutableState<*>,
        scope: CoroutineScope,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        context: Context,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        ninthState: MutableState<*>,
        tenthState: MutableState<*>,
        eleventhState: MutableState<*>,
        twelfthState: MutableState<*>,
        thirteenthState: MutableState<*>,
        fourteenthState: MutableState<*>
    ) {
        this.classId = 0
        this.firstState = firstState
        this.scope = scope
        this.secondState = secondState
        this.thirdState = thirdState
        this.contextOrIntState = context
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.seventhState = seventhState
        this.eighthState = eighthState
        this.ninthState = ninthState
        this.listStateOrState = tenthState
        this.actionOrState = eleventhState
        this.twelfthState = twelfthState
        this.thirteenthState = thirteenthState
        this.fourteenthState = fourteenthState
    }

    override fun invoke(): Any? {
        // Each branch passes the slots in the order its constructor received them, so the call
        // gets the caller's original argument list. Editing a constructor's assignments without
        // editing this list breaks that mapping.
        return when (classId) {
            0 -> onSpotifyScreenAction(firstState, scope, secondState, thirdState, contextOrIntState as Context, fourthState, fifthState, sixthState, seventhState, eighthState, ninthState, listStateOrState as MutableState<*>, actionOrState as MutableState<*>, twelfthState, thirteenthState, fourteenthState)
            else -> onMetaDetailsAction(listStateOrState as LazyListState, scope, firstState, secondState, actionOrState as Function0<*>, twelfthState as MutableIntState, thirteenthState as MutableIntState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, fourteenthState as MutableIntState, contextOrIntState as MutableIntState, ninthState)
        }
    }
}
