/*
 * Captures a ViewModel and a State and forwards them, with both invoke arguments, to one of two
 * LibraryScreenKt targets chosen by id.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda15(
    val model: ViewModel?,
    val state: State<*>?,
    val id: Int
) : Function2<Any?, Any?, Any?> {
    override final fun invoke(obj: Any?, i: Any?): Any? {
        val p0 = obj
        // Case 0 expects a LibraryViewModel, a Composer and a non-null Int. Any other id expects a
        // LibraryServersViewModel, a MutableState, a String and a nullable Int.
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$pjAZjHyzky8LOe2ecwj0eK2BhPg`(
                this.model as LibraryViewModel?,
                this.state,
                p0 as Composer?,
                i as Int
            )
            else -> LibraryScreenKt.`$r8$lambda$jmKvgJPlLegEry2SS5Mv_NnVTbE`(
                this.model as LibraryServersViewModel?,
                this.state as MutableState<*>?,
                p0 as String?,
                i as Int?
            )
        }
    }
}
