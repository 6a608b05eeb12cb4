/*
 * Captures one State and, on invoke, passes it with a scope, the Composer and a non-null Int to a
 * LibraryScreenKt body. Id 0 takes a RowScope; any other id takes a LazyGridItemScope.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda16(
    val state: State<*>?,
    val id: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override final fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val p0 = obj
        val p1 = obj2
        // Both targets need the third argument as a non-null Int, so a null there throws before
        // the target runs.
        val p2 = obj3
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$08w7H5QYIBt5VC_RFZhSyo9BQj8`(
                this.state,
                p0 as RowScope?,
                p1 as Composer?,
                p2 as Int
            )
            else -> LibraryScreenKt.`$r8$lambda$dvNye_gYSJ5MOY9BilezkRQ2hQ0`(
                this.state,
                p0 as LazyGridItemScope?,
                p1 as Composer?,
                p2 as Int
            )
        }
    }
}
