/*
 * A one-argument function object that builds the main search view's list content. It stores
 * forty-five captured values (flags, text, focus requesters, callbacks, maps, style and many
 * states). When called with a LazyListScope, it forwards all of them plus that scope to
 * SearchScreenKt.SearchMainViewKtSearchMainView0. There is no id and no branching: every call goes
 * to that one target.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.ui.components.PosterCardStyle

/**
 * The constructor parameters map one-to-one, in order, onto fields `f$0` to `f$44`.
 */
class SearchScreenKtExternalSyntheticLambda52(
    flag: Boolean,
    flag1: Boolean,
    text: String,
    flag2: Boolean,
    list: List<*>,
    flag3: Boolean,
    flag4: Boolean,
    requester: FocusRequester,
    requester1: FocusRequester,
    function: Function1<*, *>,
    function1: Function1<*, *>,
    state: MutableState<*>,
    function2: Function0<*>,
    model: SearchViewModel,
    state1: MutableState<*>,
    function3: Function0<*>,
    requester2: FocusRequester,
    controller: SoftwareKeyboardController,
    requester3: FocusRequester,
    state2: MutableState<*>,
    state3: MutableState<*>,
    state4: MutableState<*>,
    state5: MutableState<*>,
    state6: MutableState<*>,
    state7: MutableState<*>,
    function4: Function1<*, *>,
    state8: MutableState<*>,
    style: PosterCardStyle,
    map: Map<*, *>,
    map1: Map<*, *>,
    map2: Map<*, *>,
    state9: MutableState<*>,
    map3: Map<*, *>,
    function5: Function1<*, *>,
    function6: Function3<*, *, *, *>,
    function7: Function3<*, *, *, *>,
    state10: MutableState<*>,
    state11: MutableState<*>,
    state12: MutableState<*>,
    state13: MutableIntState,
    state14: MutableState<*>,
    state15: MutableState<*>,
    state16: MutableState<*>,
    state17: ParcelableSnapshotMutableIntState,
    state18: MutableState<*>
) : (Any?) -> Any? {
    @JvmField
    val `f$0`: Boolean = flag

    @JvmField
    val `f$1`: Boolean = flag1

    @JvmField
    val `f$2`: String = text

    @JvmField
    val `f$3`: Boolean = flag2

    @JvmField
    val `f$4`: List<*> = list

    @JvmField
    val `f$5`: Boolean = flag3

    @JvmField
    val `f$6`: Boolean = flag4

    @JvmField
    val `f$7`: FocusRequester = requester

    @JvmField
    val `f$8`: FocusRequester = requester1

    @JvmField
    val `f$9`: Function1<*, *> = function

    @JvmField
    val `f$10`: Function1<*, *> = function1

    /**
     * A MutableState is stored here under the read-only State type and passed on as that type.
     */
    @JvmField
    val `f$11`: State<*> = state

    @JvmField
    val `f$12`: Function0<*> = function2

    @JvmField
    val `f$13`: SearchViewModel = model

    @JvmField
    val `f$14`: MutableState<*> = state1

    @JvmField
    val `f$15`: Function0<*> = function3

    @JvmField
    val `f$16`: FocusRequester = requester2

    @JvmField
    val `f$17`: SoftwareKeyboardController = controller

    @JvmField
    val `f$18`: FocusRequester = requester3

    @JvmField
    val `f$19`: MutableState<*> = state2

    @JvmField
    val `f$20`: MutableState<*> = state3

    @JvmField
    val `f$21`: MutableState<*> = state4

    @JvmField
    val `f$22`: MutableState<*> = state5

    @JvmField
    val `f$23`: MutableState<*> = state6

    @JvmField
    val `f$24`: MutableState<*> = state7

    @JvmField
    val `f$25`: Function1<*, *> = function4

    @JvmField
    val `f$26`: MutableState<*> = state8

    @JvmField
    val `f$27`: PosterCardStyle = style

    @JvmField
    val `f$28`: Map<*, *> = map

    @JvmField
    val `f$29`: Map<*, *> = map1

    @JvmField
    val `f$30`: Map<*, *> = map2

    @JvmField
    val `f$31`: MutableState<*> = state9

    @JvmField
    val `f$32`: Map<*, *> = map3

    @JvmField
    val `f$33`: Function1<*, *> = function5

    @JvmField
    val `f$34`: Function3<*, *, *, *> = function6

    @JvmField
    val `f$35`: Function3<*, *, *, *> = function7

    /**
     * Like `f$37`, this field receives a MutableState but exposes it as State.
     */
    @JvmField
    val `f$36`: State<*> = state10

    @JvmField
    val `f$37`: State<*> = state11

    @JvmField
    val `f$38`: MutableState<*> = state12

    /**
     * This is an integer state, unlike the generic MutableState fields around it.
     */
    @JvmField
    val `f$39`: MutableIntState = state13

    @JvmField
    val `f$40`: MutableState<*> = state14

    @JvmField
    val `f$41`: MutableState<*> = state15

    @JvmField
    val `f$42`: MutableState<*> = state16

    /**
     * The concrete ParcelableSnapshotMutableIntState type is kept rather than the MutableIntState
     * interface used for `f$39`.
     */
    @JvmField
    val `f$43`: ParcelableSnapshotMutableIntState = state17

    @JvmField
    val `f$44`: MutableState<*> = state18

    override fun invoke(p1: Any?): Any? {
        // `f$44` is read into a local but still passed in its own position, after `f$43`. The
        // target therefore receives the fields in constructor order with the scope last.
        val state = `f$44`
        // Any argument that is not a LazyListScope throws ClassCastException before the target
        // runs.
        val scope = p1 as LazyListScope
        // There are forty-six positional arguments, and many neighbours share a type; for example,
        // `f$19` to `f$24` are all MutableState. Reordering parameters here or in the constructor
        // still compiles but hands the wrong value to the target.
        return SearchScreenKt.SearchMainViewKtSearchMainView0(
            `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`,
            `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$25`, `f$26`,
            `f$27`, `f$28`, `f$29`, `f$30`, `f$31`, `f$32`, `f$33`, `f$34`, `f$35`, `f$36`, `f$37`, `f$38`, `f$39`, `f$40`, `f$41`, `f$42`, `f$43`,
            state, scope
        )
    }
}
