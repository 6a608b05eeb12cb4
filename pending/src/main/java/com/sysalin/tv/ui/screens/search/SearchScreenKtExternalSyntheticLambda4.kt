/*
 * A three-argument function object used as a lazy item body. It keeps seven captured values and,
 * on each call, casts its arguments to LazyItemScope, Composer and Int. It then forwards them with
 * those captures to one of two composable targets. The constructor chosen fixes `$r8$classId`, and
 * that id decides both how the shared fields are read back and which target runs.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.detail.MetaDetailsScreenKt

class SearchScreenKtExternalSyntheticLambda4 : (Any?, Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int

    /**
     * Holds the Function1 for id 0 and the List for id 1, so it is untyped and cast back in each
     * branch.
     */
    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$3`: FocusRequester

    @JvmField
    val `f$4`: FocusRequester

    /**
     * Holds the SearchViewModel for id 0 and a third FocusRequester for id 1.
     */
    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$6`: MutableState<*>

    @JvmField
    val `f$0`: Boolean

    @JvmField
    val `f$5`: State<*>

    constructor(
        list: List<*>,
        requester: FocusRequester,
        requester1: FocusRequester,
        requester2: FocusRequester,
        state: MutableState<*>,
        flag: Boolean,
        state1: MutableState<*>
    ) {
        // In the id 1 layout, the list goes to `f$1` and the last requester to `f$2`, and the two
        // MutableStates land in `f$6` then `f$5`. The else branch undoes this mapping.
        `$r8$classId` = 1
        `f$1` = list
        `f$3` = requester
        `f$4` = requester1
        `f$2` = requester2
        `f$6` = state
        `f$0` = flag
        `f$5` = state1
    }

    constructor(
        flag: Boolean,
        function: Function1<*, *>,
        model: SearchViewModel,
        requester: FocusRequester,
        requester1: FocusRequester,
        state: State<*>,
        state1: MutableState<*>
    ) {
        // In the id 0 layout, arguments are stored in field-number order from `f$0` to `f$6`,
        // which matches the casts in branch 0.
        `$r8$classId` = 0
        `f$0` = flag
        `f$1` = function
        `f$2` = model
        `f$3` = requester
        `f$4` = requester1
        `f$5` = state
        `f$6` = state1
    }

    /**
     * Every id other than 0 takes the else branch. An argument of the wrong type throws
     * ClassCastException at its cast before any target runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val function = `f$1` as Function1<*, *>
                val model = `f$2` as SearchViewModel
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                return SearchScreenKt.SearchScreenKtSearchScreen101(
                    `f$0`, function, model, `f$3`, `f$4`, `f$5`,
                    `f$6`, scope, composer, intValue
                )
            }
            else -> {
                val list = `f$1` as List<*>
                val requester = `f$2` as FocusRequester
                // `f$5` is declared as State, but the id 1 constructor stored a MutableState
                // there, so this cast narrows it back. `f$6` is passed without a cast.
                val state = `f$5` as MutableState<*>
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // The order here differs from field order. The requesters in `f$3` and `f$4` come
                // before the one read from `f$2`, and the flag comes after `f$6`.
                return MetaDetailsScreenKt.MetaDetailsScreenKtMetaDetailsEpisodeSection19(
                    list, `f$3`, `f$4`, requester, `f$6`,
                    `f$0`, state, scope, composer, intValue
                )
            }
        }
    }
}
