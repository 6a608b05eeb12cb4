/*
 * Holds one captured value and, given three arguments, forwards it with them to one of two
 * LibraryScreenKt bodies picked by id.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda18(
    val captured: Any?,
    val id: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override final fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val p0 = obj
        val p1 = obj2
        val p2 = obj3
        // Id 0 treats the value as a LibraryViewMode and takes a RowScope. Any other id treats the
        // value as a String and the first argument as a Function2.
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$5Dubk86YaWI2oCQ9BZrUK8QwNFA`(
                this.captured as LibraryViewMode?,
                p0 as RowScope?,
                p1 as Composer?,
                p2 as Int?
            )
            else -> LibraryScreenKt.`$r8$lambda$mCF3F4hlF0l0cJzH_Z8bUeBB0Kw`(
                this.captured as String?,
                p0 as Function2<*, *, *>?,
                p1 as Composer?,
                p2 as Int?
            )
        }
    }
}
