/*
 * Holds one profile and two states and, when invoked, calls one of two screen functions with them.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.UserProfile

// Profile action callback; the class id picks which action runs.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda30` : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: UserProfile
    @JvmField
    val `f$1`: MutableState<*>
    @JvmField
    val `f$2`: MutableState<*>

    /**
     * classId comes last. Id 0 selects the first target and every other value the second.
     */
    constructor(profile: UserProfile, state: MutableState<*>, state1: MutableState<*>, classId: Int) {
        `$r8$classId` = classId
        `f$0` = profile
        `f$1` = state
        `f$2` = state1
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            // The call passes the two states first and the profile last, which is not the order of
            // the fields.
            0 -> ProfileSelectionScreenKt.`$r8$lambda$fAe0rsj2YdwtYTz17ND_jqz3JVU`(`f$1`, `f$2`, `f$0`)
            else -> ProfileSelectionScreenKt.`$r8$lambda$UeTUXJMGIjkx7l4T02S7wdJi_NQ`(`f$1`, `f$2`, `f$0`)
        }
    }
}
