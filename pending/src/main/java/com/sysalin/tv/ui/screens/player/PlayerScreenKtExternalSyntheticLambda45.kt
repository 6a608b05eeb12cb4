/*
 * Holds the arguments for one of four composables and replays that call when invoked with a
 * Composer and an int: the player screen content, the stream sources side panel, profile selection
 * content or search content. Each constructor sets classId and spreads its arguments over eight
 * generic slots. invoke reads those slots back with casts chosen by classId, so a constructor and
 * its branch must agree slot by slot.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.profile.ProfileSelectionMode
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel
import com.sysalin.tv.ui.screens.search.SearchScreenKt
import kotlin.Function
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

// Shared holder for several composable lambdas; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda45 : Function2<Any?, Any?, Any?> {
    /**
     * Only 0 to 3 are ever set, one value per constructor; it alone decides the target and the
     * cast applied to each slot.
     */
    val classId: Int
    val first: Any
    val third: Any
    val sixth: Function0<*>
    /**
     * Typed Function<*> because classId 3 puts a Function1 here while the other cases put a
     * Function0; each branch casts it to the arity it needs.
     */
    val seventh: Function<*>
    val second: Any
    val fourth: Any
    val eighth: Any
    val fifth: Any
    /**
     * Stored with defaultMask and handed to the target unchanged, just before the Composer;
     * nothing here reads them.
     */
    val changed: Int
    val defaultMask: Int

    /**
     * Builds classId 1: second and fourth receive the two Function1 callbacks and fifth the
     * Modifier, matching the casts in that branch.
     */
    constructor(state: PlayerUiState, focusRequester: FocusRequester, firstAction: Function0<*>,
            secondAction: Function0<*>, firstCallback: Function1<*, *>, secondCallback: Function1<*, *>,
            thirdAction: Function0<*>, modifier: Modifier, changed: Int, defaultMask: Int) {
        classId = 1
        first = state
        third = focusRequester
        sixth = firstAction
        seventh = secondAction
        second = firstCallback
        fourth = secondCallback
        eighth = thirdAction
        fifth = modifier
        this.changed = changed
        this.defaultMask = defaultMask
    }

    /**
     * A slot holding a different type than its branch expects fails with ClassCastException here,
     * at call time, not at construction.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenContent(first as PlayerViewModel, second as List<*>, third as FocusRequester, fourth as FocusRequester, fifth as FocusRequester, sixth, seventh as Function0<*>, eighth as Function0<*>, changed, defaultMask, p1 as Composer, p2 as Int)
            1 -> StreamSourcesSidePanelKt.streamSourcesSidePanel(first as PlayerUiState, third as FocusRequester, sixth, seventh as Function0<*>, second as Function1<*, *>, fourth as Function1<*, *>, eighth as Function0<*>, fifth as Modifier, changed, defaultMask, p1 as Composer, p2 as Int)
            2 -> ProfileSelectionScreenKt.profileSelectionScreenContent(sixth, seventh as Function0<*>, eighth as Function0<*>, first as Function3<*, *, *, *>, second as Function1<*, *>, third as ProfileSelectionMode, fourth as Function0<*>, fifth as ProfileSelectionViewModel, changed, defaultMask, p1 as Composer, p2 as Int)
            else -> SearchScreenKt.searchScreenContent(second as List<*>, first as Function1<*, *>, sixth, fifth as Function1<*, *>, seventh as Function1<*, *>, third as FocusRequester, fourth as FocusRequester, eighth as Modifier, changed, defaultMask, p1 as Composer, p2 as Int)
        }
    }

    constructor(viewModel: PlayerViewModel, items: List<*>, firstRequester: FocusRequester,
            secondRequester: FocusRequester, thirdRequester: FocusRequester, firstAction: Function0<*>,
            secondAction: Function0<*>, thirdAction: Function0<*>, changed: Int, defaultMask: Int) {
        classId = 0
        first = viewModel
        second = items
        third = firstRequester
        fourth = secondRequester
        fifth = thirdRequester
        sixth = firstAction
        seventh = secondAction
        eighth = thirdAction
        this.changed = changed
        this.defaultMask = defaultMask
    }

    /**
     * Builds classId 3, which invoke reaches through else; in that case items sit in second and
     * the Modifier in eighth.
     */
    constructor(items: List<*>, firstCallback: Function1<*, *>, action: Function0<*>,
            secondCallback: Function1<*, *>, thirdCallback: Function1<*, *>, firstRequester: FocusRequester,
            secondRequester: FocusRequester, modifier: Modifier, changed: Int, defaultMask: Int) {
        classId = 3
        second = items
        first = firstCallback
        sixth = action
        fifth = secondCallback
        seventh = thirdCallback
        third = firstRequester
        fourth = secondRequester
        eighth = modifier
        this.changed = changed
        this.defaultMask = defaultMask
    }

    /**
     * Builds classId 2: the Function3 selector goes to first and the mode to third, so slot names
     * say nothing about type across cases.
     */
    constructor(firstAction: Function0<*>, secondAction: Function0<*>, thirdAction: Function0<*>,
            selector: Function3<*, *, *, *>, callback: Function1<*, *>, mode: ProfileSelectionMode,
            fourthAction: Function0<*>, viewModel: ProfileSelectionViewModel, changed: Int, defaultMask: Int) {
        classId = 2
        sixth = firstAction
        seventh = secondAction
        eighth = thirdAction
        first = selector
        second = callback
        third = mode
        fourth = fourthAction
        fifth = viewModel
        this.changed = changed
        this.defaultMask = defaultMask
    }
}
