/*
 * Wraps one of three handlers as a no-argument function so that they can share a single class.
 * Each constructor fixes kind and fills the seven shared slots in the order its handler needs.
 * invoke then switches on kind and casts each slot back to the type that branch expects. The slot
 * types differ by kind, so a slot must always be read through the branch that matches the
 * constructor that filled it.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.mediaserver.ServerProvider
import com.sysalin.tv.ui.screens.player.PlayerViewModel
import com.sysalin.tv.ui.screens.player.onPlayerScreenAction
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel
import com.sysalin.tv.ui.screens.settings.onServerSignInSubmit

// Shared action body; [kind] selects which handler runs.
class GridHomeAction : () -> Any? {
    /**
     * Set only by the constructors: 0 for the grid focus action, 1 for the player action, 2 for
     * server sign-in. It never changes, so an instance always runs the same handler.
     */
    val kind: Int
    val mutableState: MutableState<*>
    /**
     * Holds a FocusRequester for kind 0, a PlayerViewModel for kind 1 and a MediaServersViewModel
     * for kind 2.
     */
    val firstTarget: Any?
    val secondTarget: Any?
    val secondMutableState: MutableState<*>
    /**
     * Passed to every handler but at a different position: fifth for the focus action, fourth for
     * the player action and first for sign-in.
     */
    val flag: Boolean
    /**
     * Holds a FocusRequester for kind 0, a State for kind 1 and a MutableState for kind 2.
     */
    val thirdTarget: Any?
    val fourthTarget: Any?

    constructor(
        mutableState: MutableState<*>,
        focusRequester: FocusRequester,
        focusRequester1: FocusRequester,
        mutableState1: MutableState<*>,
        flag: Boolean,
        focusRequester2: FocusRequester,
        map: Map<*, *>,
    ) {
        this.kind = 0
        this.mutableState = mutableState
        this.firstTarget = focusRequester
        this.secondTarget = focusRequester1
        this.secondMutableState = mutableState1
        this.flag = flag
        this.thirdTarget = focusRequester2
        // The map is read back as Map<*, *> and becomes the last argument of
        // onGridHomeFocusAction.
        this.fourthTarget = map
    }

    /**
     * Returns whatever the selected handler returns, without changing it.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // For kind 0 the arguments go out in the same order the first constructor took them.
            0 -> onGridHomeFocusAction(
                mutableState,
                firstTarget as FocusRequester,
                secondTarget as FocusRequester,
                secondMutableState,
                flag,
                thirdTarget as FocusRequester,
                fourthTarget as Map<*, *>,
            )
            // For kind 1 the two States were stored in thirdTarget and fourthTarget by the player
            // constructor.
            1 -> onPlayerScreenAction(
                firstTarget as PlayerViewModel,
                secondTarget as Context,
                mutableState,
                flag,
                secondMutableState,
                thirdTarget as State<*>,
                fourthTarget as State<*>,
            )
            else -> onServerSignInSubmit(
                flag,
                firstTarget as MediaServersViewModel,
                secondTarget as ServerProvider,
                mutableState,
                secondMutableState,
                thirdTarget as MutableState<*>,
                fourthTarget as Function1<*, *>,
            )
        }
    }

    /**
     * The player constructor stores the view model and context in the first two target slots; the
     * focus constructor used those slots for FocusRequesters.
     */
    constructor(
        playerViewModel: PlayerViewModel,
        context: Context,
        mutableState: MutableState<*>,
        flag: Boolean,
        mutableState1: MutableState<*>,
        state: State<*>,
        state1: State<*>,
    ) {
        this.kind = 1
        this.firstTarget = playerViewModel
        this.secondTarget = context
        this.mutableState = mutableState
        this.flag = flag
        this.secondMutableState = mutableState1
        this.thirdTarget = state
        this.fourthTarget = state1
    }

    /**
     * The sign-in constructor sets kind 2, which invoke reaches through its else branch.
     */
    constructor(
        flag: Boolean,
        mediaServersViewModel: MediaServersViewModel,
        serverProvider: ServerProvider,
        mutableState: MutableState<*>,
        mutableState1: MutableState<*>,
        mutableState2: MutableState<*>,
        callback: Function1<*, *>,
    ) {
        this.kind = 2
        this.flag = flag
        this.firstTarget = mediaServersViewModel
        this.secondTarget = serverProvider
        this.mutableState = mutableState
        this.secondMutableState = mutableState1
        this.thirdTarget = mutableState2
        // The callback is read back as Function1 and passed last to onServerSignInSubmit.
        this.fourthTarget = callback
    }
}
