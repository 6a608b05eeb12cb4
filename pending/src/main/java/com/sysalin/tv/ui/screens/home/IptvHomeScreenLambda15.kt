/*
 * Stores seven captured values for four bodies and casts them back on invoke according to the id
 * the constructor set. Ids 0 to 2 take a Composer and an Int and call a home screen, modern home
 * content or subtitle overlay body. Id 3 takes an Int and a Boolean and calls a profile selection
 * body. Three constructors store their parameters out of order, and each invoke branch reads the
 * slots back in the order that restores the parameter order.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap

import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.screens.player.SubtitleSelectionOverlayKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel

// Shared two-argument lambda; the class id selects which lambda body runs and how the captures are read.
class IptvHomeScreenLambda15 : Function2<Any?, Any?, Any?> {
    /**
     * The constructors set the ids as follows: 2 for the lazy list and string constructor, 1 for
     * the seven-state constructor, 0 for the home UI state constructor and 3 for the view model
     * constructor.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?

    constructor(
        state: LazyListState?,
        list: List<*>?,
        s: String?,
        function: Function1<*, *>?,
        map: Map<*, *>?,
        function1: Function0<*>?,
        function2: Function1<*, *>?,
    ) {
        // The string goes to f$3 and the map to f$2, which swaps them relative to the parameter
        // order.
        `$r8$classId` = 2
        `f$0` = state
        `f$1` = list
        `f$3` = s
        `f$4` = function
        `f$2` = map
        `f$5` = function1
        `f$6` = function2
    }

    /**
     * For ids 0 to 2, o must be a Composer and o1 an Int. For id 3, o is an Int and o1 a Boolean.
     * A null in an Int or Boolean position throws on unboxing.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (`$r8$classId`) {
            // The two persistent maps are read back as plain Map, and the slots are passed in
            // order f$0 to f$6.
            0 -> IptvHomeScreenKt.`$r8$lambda$8GhfUA7ozzj4sYyDU4HRSt59N_4`(`f$0` as HomeUiState?,
                `f$1` as ModernHomePresentationState?, `f$2` as Map<*, *>?, `f$3` as Map<*, *>?,
                `f$4` as Function3<*, *, *, *>?, `f$5` as Function4<*, *, *, *, *>?,
                `f$6` as MutableState<*>?, o as Composer?, o1 as Int)
            // f$6 goes first because the id 1 constructor stored its first parameter there; the
            // rest follow in slot order, which restores the parameter order.
            1 -> ModernHomeContentKt.`$r8$lambda$VA6k_z18Zlk6UPfhsXiNnizltmc`(`f$6` as MutableState<*>?, `f$0` as State<*>?,
                `f$1` as MutableState<*>?, `f$2` as LazyListState?, `f$3` as MutableState<*>?, `f$4` as MutableState<*>?,
                `f$5` as MutableState<*>?, o as Composer?, o1 as Int)
            // Reading f$3 and f$4 before f$2 undoes the swap in the id 2 constructor, so the body
            // receives the string, the callback and then the map.
            2 -> SubtitleSelectionOverlayKt.`$r8$lambda$XANlZ_ZC6GDViIzrutovbKiERYU`(`f$0` as LazyListState?,
                `f$1` as List<*>?, `f$3` as String?, `f$4` as Function1<*, *>?, `f$2` as Map<*, *>?,
                `f$5` as Function0<*>?, `f$6` as Function1<*, *>?, o as Composer?, o1 as Int)
            else -> ProfileSelectionScreenKt.`$r8$lambda$V3jcdalCOlUtY4BxQ0FLYiLV17o`(`f$0` as ProfileSelectionViewModel?,
                `f$1` as UserProfile?, `f$6` as MutableState<*>?, `f$2` as State<*>?, `f$3` as Context?,
                `f$4` as MutableState<*>?, `f$5` as MutableState<*>?, o as Int, o1 as Boolean)
        }
    }

    constructor(
        state: MutableState<*>?,
        state1: State<*>?,
        state2: MutableState<*>?,
        state3: LazyListState?,
        state4: MutableState<*>?,
        state5: MutableState<*>?,
        state6: MutableState<*>?,
    ) {
        // The first state goes to f$6 and the others shift down one slot, to f$0 through f$5.
        `$r8$classId` = 1
        `f$6` = state
        `f$0` = state1
        `f$1` = state2
        `f$2` = state3
        `f$3` = state4
        `f$4` = state5
        `f$5` = state6
    }

    constructor(
        state: HomeUiState?,
        state1: ModernHomePresentationState?,
        map: PersistentMap<*, *>?,
        map1: PersistentMap<*, *>?,
        function: Function3<*, *, *, *>?,
        function1: Function4<*, *, *, *, *>?,
        state2: MutableState<*>?,
    ) {
        // All seven parameters are stored in order, f$0 to f$6.
        `$r8$classId` = 0
        `f$0` = state
        `f$1` = state1
        `f$2` = map
        `f$3` = map1
        `f$4` = function
        `f$5` = function1
        `f$6` = state2
    }

    constructor(
        model: ProfileSelectionViewModel?,
        profile: UserProfile?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        context: Context?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
    ) {
        // The first state goes to f$6, so the else branch passes it third, after the view model
        // and profile.
        `$r8$classId` = 3
        `f$0` = model
        `f$1` = profile
        `f$6` = state
        `f$2` = state1
        `f$3` = context
        `f$4` = state2
        `f$5` = state3
    }
}
