/*
 * Holds the values for one of two composable contents. When it is called with a Composer and an
 * Int, it forwards them to the target chosen by the class id. The two constructors share seven
 * slots. f$0, f$4 and f$5 change type by id, while f$1, f$2, f$3 and f$6 keep the same type in
 * both, so invoke casts only the first three.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.UserProfile

// Composable content for the PIN overlay (class id 0) or the copy settings dialog (class id 1).
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda71` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    /**
     * Holds a ProfilePinOverlayState under id 0 and a List under id 1.
     */
    @JvmField
    val `f$0`: Any
    @JvmField
    val `f$1`: Boolean
    @JvmField
    val `f$2`: String?
    @JvmField
    val `f$3`: Function0<*>
    /**
     * Holds a Function0 under id 0 and a UserProfile under id 1.
     */
    @JvmField
    val `f$4`: Any
    /**
     * Holds a Function1 under id 0 and a Function2 under id 1.
     */
    @JvmField
    val `f$5`: Function<*>
    @JvmField
    val `f$6`: Int

    constructor(
        state: ProfilePinOverlayState, flag: Boolean, text: String?,
        function: Function0<*>, function1: Function0<*>, function2: Function1<*, *>, number: Int
    ) {
        `$r8$classId` = 0
        `f$0` = state
        `f$1` = flag
        `f$2` = text
        `f$3` = function
        `f$4` = function1
        `f$5` = function2
        `f$6` = number
    }

    /**
     * The profile is stored in f$4 ahead of the other slots. invoke still passes list, profile,
     * flag, text, function, function1 and number, which is this constructor's parameter order.
     */
    constructor(
        list: List<*>, profile: UserProfile, flag: Boolean, text: String?,
        function: Function0<*>, function1: Function2<*, *, *>, number: Int
    ) {
        `$r8$classId` = 1
        `f$0` = list
        `f$4` = profile
        `f$1` = flag
        `f$2` = text
        `f$3` = function
        `f$5` = function1
        `f$6` = number
    }

    /**
     * p1 must be a Composer and p2 an Int. Only id 0 reaches the first branch, and every other id
     * takes the copy-dialog branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val state = `f$0` as ProfilePinOverlayState
                val function = `f$4` as Function0<*>
                val function1 = `f$5` as Function1<*, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The PIN overlay target receives the state, flag, text, both Function0 values,
                // the Function1 and number, followed by the call arguments.
                ProfileSelectionScreenKt.`$r8$lambda$8KYmugHhqdVF63Ck_1opZAwHUfs`(
                    state, `f$1`, `f$2`, `f$3`,
                    function, function1, `f$6`, composer, intValue
                )
            }
            else -> {
                val list = `f$0` as List<*>
                val profile = `f$4` as UserProfile
                val function = `f$5` as Function2<*, *, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                ProfileSettingsCopyDialogsKt.`$r8$lambda$Hvq2cZffr_DzlXnKiQ8vqDYGEE8`(
                    list, profile, `f$1`, `f$2`,
                    `f$3`, function, `f$6`, composer, intValue
                )
            }
        }
    }
}
