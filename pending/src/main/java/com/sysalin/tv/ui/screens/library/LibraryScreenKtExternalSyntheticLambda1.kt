/*
 * Holds a MutableState and an id. When invoked with one argument, it forwards the state and that
 * argument to one of five targets in LibraryScreenKt or LibraryListDialogsKt and returns their
 * result.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda1(
    val id: Int,
    val state: MutableState<*>?
) : Function1<Any?, Any?> {
    override final fun invoke(obj: Any?): Any? {
        val p0 = obj
        // Ids 1 to 3 all take a FocusState, so a wrong id among them still runs, just a different
        // body. Any id above 3 reaches the FocusProperties target. Case 0 is the only cast to a
        // non-null type, so it alone rejects a null argument.
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$ne5SC1WYloEU3LtWE3LVSdCCDrQ`(
                this.state,
                p0 as IntSize
            )
            1 -> LibraryListDialogsKt.`$r8$lambda$sMFYfwRDy7MXO2GCOg3_1as1piw`(
                this.state,
                p0 as FocusState?
            )
            2 -> LibraryListDialogsKt.`$r8$lambda$hyVnY2XoPws2NWmFhpKTQ5RyDnM`(
                this.state,
                p0 as FocusState?
            )
            3 -> LibraryScreenKt.`$r8$lambda$e4P5drvpb0eU0JYwyu7B6Jb6v1k`(
                this.state,
                p0 as FocusState?
            )
            else -> LibraryScreenKt.`$r8$lambda$wwS8icaWR3LbgPcntBqWJ7tixEA`(
                this.state,
                p0 as FocusProperties?
            )
        }
    }
}
