/*
 * Stores up to ten captured values for three composable bodies and, when given a Composer and an
 * Int, casts them back to the types the chosen body expects. The constructor that runs fixes the
 * id. The list and persistent-map constructor sets 0 and calls a home screen body. The focus
 * requester constructor sets 1 and calls a collection row section body. The coroutine scope
 * constructor sets 2 and calls a modern home content body. Each constructor maps its parameters to
 * the slots differently, and invoke must read the slots with that same mapping or its casts throw.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.ui.components.CollectionRowSectionKt
import com.sysalin.tv.ui.components.PosterCardStyle

import kotlinx.coroutines.CoroutineScope

// Shared composable lambda; the class id selects which lambda body runs and how the captures are read.
class IptvHomeScreenLambda14 : Function2<Any?, Any?, Any?> {
    /**
     * Only the constructors set this, to 0, 1 or 2, and invoke's else branch serves id 2.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * This slot is declared as State, but it receives a MutableState for id 0 and a
     * MutableIntState for id 1, and branch 1 casts it back to MutableIntState.
     */
    @JvmField val `f$9`: State<*>?
    @JvmField val `f$0`: Any?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: Any?
    @JvmField val `f$8`: Any?

    constructor(
        state: State<*>?,
        scope: CoroutineScope?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        map: SnapshotStateMap<*, *>?,
        map1: SnapshotStateMap<*, *>?,
        state4: MutableState<*>?,
        state5: MutableState<*>?,
        state6: MutableIntState?,
    ) {
        // Parameters are not stored in order: the first state goes to f$9 and state1 to f$5, so
        // the else branch passes f$9 first and f$5 third to restore the caller's order.
        `$r8$classId` = 2
        `f$9` = state
        `f$0` = scope
        `f$5` = state1
        `f$1` = state2
        `f$2` = state3
        `f$3` = map
        `f$4` = map1
        `f$6` = state4
        `f$7` = state5
        `f$8` = state6
    }

    /**
     * o is the Composer and o1 the Int; casting o1 to Int unboxes it, so a null there throws.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                // Branch 0 reads f$1 and f$2 as plain Map, which the PersistentMap values from the
                // id 0 constructor satisfy.
                val list = `f$0` as List<*>?
                val map = `f$1` as Map<*, *>?
                val map1 = `f$2` as Map<*, *>?
                val function = `f$3` as Function4<*, *, *, *, *>?
                val function1 = `f$4` as Function3<*, *, *, *>?
                val function2 = `f$6` as Function0<*>?
                val function3 = `f$7` as Function0<*>?
                val function4 = `f$8` as Function0<*>?
                val composer = o as Composer?
                val intValue = o1 as Int
                // The body's order puts f$5 between the callback groups and f$9 just before the
                // composer, matching the id 0 constructor's parameter order.
                return IptvHomeScreenKt.`$r8$lambda$XDKO6XmvYbyz0QiyTtjsRf2_ELw`(list, map, map1, function, function1,
                    `f$5`, function2, function3, function4, `f$9`, composer, intValue)
            }
            1 -> {
                // The slot types here follow the id 1 constructor: f$7 and f$8 hold MutableState,
                // and f$9 holds the MutableIntState.
                val requester = `f$0` as FocusRequester?
                val state = `f$2` as LazyListState?
                val collection = `f$3` as Collection?
                val requester1 = `f$4` as FocusRequester?
                val style = `f$6` as PosterCardStyle?
                val state1 = `f$7` as MutableState<*>?
                val state2 = `f$8` as MutableState<*>?
                val state3 = `f$9` as MutableIntState?
                val map = `f$1` as Map<*, *>?
                val composer = o as Composer?
                val intValue = o1 as Int
                // f$5, the first MutableState of the constructor, goes sixth after the style, and
                // the map from f$1, the constructor's last parameter, goes just before the
                // composer.
                return CollectionRowSectionKt.`$r8$lambda$Ek67oYU9DIY2FIU6kBWNhdQVxOg`(requester, state, collection,
                    requester1, style, `f$5`, state1, state2, state3, map, composer, intValue)
            }
            else -> {
                // The else branch reads the slots as the id 2 constructor filled them, so f$3 and
                // f$4 are snapshot maps and f$8 is the MutableIntState.
                val scope = `f$0` as CoroutineScope?
                val state = `f$1` as MutableState<*>?
                val state1 = `f$2` as MutableState<*>?
                val map = `f$3` as SnapshotStateMap<*, *>?
                val map1 = `f$4` as SnapshotStateMap<*, *>?
                val state2 = `f$6` as MutableState<*>?
                val state3 = `f$7` as MutableState<*>?
                val state4 = `f$8` as MutableIntState?
                val composer = o as Composer?
                val intValue = o1 as Int
                // f$9 is passed as State without a cast, because the id 2 constructor stored a
                // State there.
                return ModernHomeContentKt.`$r8$lambda$8vkqG8cd95sJI1LnAUSFidkkcwE`(`f$9`, scope, `f$5`, state, state1,
                    map, map1, state2, state3, state4, composer, intValue)
            }
        }
    }

    /**
     * This constructor sets id 1, stores the map, its last parameter, in f$1, and stores the first
     * MutableState in f$5.
     */
    constructor(
        requester: FocusRequester?,
        state: LazyListState?,
        collection: Collection?,
        requester1: FocusRequester?,
        style: PosterCardStyle?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        state4: MutableIntState?,
        map: Map<*, *>?,
    ) {
        `$r8$classId` = 1
        `f$0` = requester
        `f$2` = state
        `f$3` = collection
        `f$4` = requester1
        `f$6` = style
        `f$5` = state1
        `f$7` = state2
        `f$8` = state3
        `f$9` = state4
        `f$1` = map
    }

    /**
     * This constructor sets id 0 and fills the slots in parameter order, f$0 through f$9.
     */
    constructor(
        list: List<*>?,
        map: PersistentMap<*, *>?,
        map1: PersistentMap<*, *>?,
        function: Function4<*, *, *, *, *>?,
        function1: Function3<*, *, *, *>?,
        state: MutableState<*>?,
        function2: Function0<*>?,
        function3: Function0<*>?,
        function4: Function0<*>?,
        state1: MutableState<*>?,
    ) {
        `$r8$classId` = 0
        `f$0` = list
        `f$1` = map
        `f$2` = map1
        `f$3` = function
        `f$4` = function1
        `f$5` = state
        `f$6` = function2
        `f$7` = function3
        `f$8` = function4
        `f$9` = state1
    }
}
