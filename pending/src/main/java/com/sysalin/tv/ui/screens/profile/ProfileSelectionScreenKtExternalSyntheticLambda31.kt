/*
 * Holds a profile and three states and, when invoked, passes all four to one of two screen
 * functions chosen by the class id.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.UserProfile

// Profile action callback; the class id picks which action runs.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda31` : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: UserProfile
    @JvmField
    val `f$1`: MutableState<*>
    @JvmField
    val `f$2`: MutableState<*>
    @JvmField
    val `f$3`: MutableState<*>

    /**
     * classId is the last parameter. The other values are stored in parameter order as f$0 to f$3.
     */
    constructor(
        profile: UserProfile, state: MutableState<*>,
        state1: MutableState<*>, state2: MutableState<*>, classId: Int
    ) {
        `$r8$classId` = classId
        `f$0` = profile
        `f$1` = state
        `f$2` = state1
        `f$3` = state2
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            // Id 0 runs the first target. Any other id runs the second.
            0 -> {
                val state = `f$2`
                val state1 = `f$3`
                ProfileSelectionScreenKt.`$r8$lambda$l_VocAh51JG3lC9iw4YV7OFbXJU`(`f$0`, `f$1`, state, state1)
            }
            else -> {
                val state = `f$2`
                val state1 = `f$3`
                // Both branches pass the profile, f$1, f$2 and f$3 in field order, so the two
                // targets must share that parameter layout.
                ProfileSelectionScreenKt.`$r8$lambda$Av7Mm6HWEWYm8PQuDuOknb_UFpA`(`f$0`, `f$1`, state, state1)
            }
        }
    }
}
