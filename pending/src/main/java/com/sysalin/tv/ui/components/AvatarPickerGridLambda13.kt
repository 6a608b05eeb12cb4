/*
 * Forwards a FocusState, together with a captured handler and MutableState, to a focus-change
 * function picked by $r8$classId: id 0 goes to AvatarPickerGridKt and any other id to
 * RefreshFilterChipKt.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Shared holder for focus-change lambdas; the class id picks which body runs.
class `AvatarPickerGridKt$$ExternalSyntheticLambda13` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function1<*, *>?
    @JvmField val `f$1`: MutableState<*>?

    constructor(handler: Function1<*, *>?, classId: Int, state: MutableState<*>?) {
        // The caller picks the id, and every value other than 0, not only 1, selects the
        // RefreshFilterChipKt body.
        `$r8$classId` = classId
        `f$0` = handler
        `f$1` = state
    }

    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> AvatarPickerGridKt.`$r8$lambda$o04b8LB3mTXtK4EJ0ot2NUU8M8g`(`f$0`, `f$1`, p1 as FocusState?)
            else -> RefreshFilterChipKt.`$r8$lambda$_uhKMVOKfnf7CCNr07E0RiJXS1o`(`f$0`, `f$1`, p1 as FocusState?)
        }
    }
}
