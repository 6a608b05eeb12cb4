/*
 * Packs the captured values for one of two column bodies into a single Function3 object, then
 * unpacks them when it is called with a ColumnScope, a Composer and an Int. Each constructor fills
 * all eleven slots and fixes the class id. invoke switches on that id, casts the untyped slots
 * back to the types that constructor stored, and forwards them in a fixed order followed by the
 * three call arguments. The two constructors put different values in the same slots, so what a
 * slot means depends on the id.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.screens.settings.P2pSettingsUi
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel
import kotlinx.coroutines.CoroutineScope

// Column content shared by the profile screen (class id 0) and the playback settings screen (class id 1).
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda15` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set to 0 by the profile constructor and to 1 by the playback constructor. invoke treats 0 as
     * the profile branch and any other value as the playback branch.
     */
    @JvmField
    val `$r8$classId`: Int
    /**
     * Holds a UserProfile under id 0 and a P2pSettingsUi under id 1. It is typed Any so that both
     * fit.
     */
    @JvmField
    val `f$0`: Any
    @JvmField
    val `f$1`: FocusRequester
    @JvmField
    val `f$2`: State<*>
    @JvmField
    val `f$3`: MutableState<*>
    @JvmField
    val `f$4`: MutableState<*>
    @JvmField
    val `f$5`: State<*>
    @JvmField
    val `f$6`: MutableState<*>
    /**
     * Under id 0, f$7 to f$9 hold MutableState values. Under id 1 they hold a Function1, a
     * CoroutineScope and a PlaybackSettingsViewModel, so invoke must cast them per branch.
     */
    @JvmField
    val `f$7`: Any
    @JvmField
    val `f$8`: Any
    @JvmField
    val `f$9`: Any
    /**
     * Under id 1 the constructor stores a MutableIntState here, and invoke casts it back to that
     * type.
     */
    @JvmField
    val `f$10`: MutableState<*>

    constructor(
        profile: UserProfile, requester: FocusRequester,
        state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>,
        state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>, state7: MutableState<*>,
        state8: MutableState<*>
    ) {
        `$r8$classId` = 0
        `f$0` = profile
        `f$1` = requester
        `f$2` = state
        `f$3` = state1
        `f$4` = state2
        `f$5` = state3
        `f$6` = state4
        `f$7` = state5
        `f$8` = state6
        `f$9` = state7
        `f$10` = state8
    }

    /**
     * The states are not stored in slot order: state1 goes to f$5, state2 to f$3, state3 to f$10
     * and state4 to f$4. invoke reads the slots back as f$2, f$5, f$3, f$10, f$4, f$6, which
     * restores the parameter order state through state5. Changing one side without the other swaps
     * arguments at the callee.
     */
    constructor(
        ui: P2pSettingsUi, function: Function1<*, *>, scope: CoroutineScope, model: PlaybackSettingsViewModel,
        requester: FocusRequester, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
        state3: MutableIntState, state4: MutableState<*>, state5: MutableState<*>
    ) {
        `$r8$classId` = 1
        `f$0` = ui
        `f$7` = function
        `f$8` = scope
        `f$9` = model
        `f$1` = requester
        `f$2` = state
        `f$5` = state1
        `f$3` = state2
        `f$10` = state3
        `f$4` = state4
        `f$6` = state5
    }

    /**
     * p1 must be a ColumnScope, p2 a Composer and p3 an Int. An argument of another type makes the
     * cast throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val profile = `f$0` as UserProfile
                val state = `f$7` as MutableState<*>
                val state1 = `f$8` as MutableState<*>
                val state2 = `f$9` as MutableState<*>
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // The order is the profile, f$1 to f$6, the three recast states from f$7 to f$9,
                // f$10, and then the call arguments. This is the same order the first constructor
                // took them in.
                ProfileSelectionScreenKt.`$r8$lambda$HtFvkRVjY6r4p_9SnK2_P0A7yF8`(
                    profile, `f$1`, `f$2`, `f$3`, `f$4`,
                    `f$5`, `f$6`, state, state1, state2, `f$10`, scope, composer, intValue
                )
            }
            else -> {
                val ui = `f$0` as P2pSettingsUi
                val function = `f$7` as Function1<*, *>
                val scope = `f$8` as CoroutineScope
                val model = `f$9` as PlaybackSettingsViewModel
                val state = `f$10` as MutableIntState
                val scope1 = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // The callee receives ui, function, scope and model, then the requester and the
                // states in the second constructor's parameter order, then the call arguments.
                PlaybackSettingsScreenKt.`$r8$lambda$DLgkaN9PCsgNK_aHSFsmwi27_Lo`(
                    ui, function, scope, model,
                    `f$1`, `f$2`, `f$5`, `f$3`, state, `f$4`, `f$6`, scope1, composer, intValue
                )
            }
        }
    }
}
