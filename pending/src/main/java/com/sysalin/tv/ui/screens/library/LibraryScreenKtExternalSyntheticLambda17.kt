/*
 * Captures two values and an id. When called with no arguments, it casts the two values to the
 * types the selected target needs and returns that target's result. Ids 0 to 3 call
 * LibraryScreenKt; any larger id calls LibraryServerContentKt.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda17(
    val first: Any?,
    val second: Any?,
    val id: Int
) : Function0<Any?> {
    override final fun invoke(): Any? {
        // Cases 0, 1 and 4 take a Function1 first and a value second. Case 2 takes two
        // MutableStates, and case 3 takes a LibraryViewModel first.
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$9ye2FBC9Ck4_b8miQZV3i2Q3qsI`(
                this.first as Function1<*, *>?,
                this.second as LibraryViewMode?
            )
            1 -> LibraryScreenKt.`$r8$lambda$_ibtsf5q20E5XIDFiR7fhieaYpE`(
                this.first as Function1<*, *>?,
                this.second as LibraryOption?
            )
            2 -> LibraryScreenKt.`$r8$lambda$q0g4ZE7XXqNTb57K2eJzqVwCrvY`(
                this.first as MutableState<*>?,
                this.second as MutableState<*>?
            )
            3 -> LibraryScreenKt.`$r8$lambda$J2kpmOsLRdO89v3qzD4V5yIY2ls`(
                this.first as LibraryViewModel?,
                this.second as MutableState<*>?
            )
            else -> LibraryServerContentKt.`$r8$lambda$32iTMj7PQG33AFv2kep67b7IGjo`(
                this.first as Function1<*, *>?,
                this.second as CatalogRow?
            )
        }
    }
}
