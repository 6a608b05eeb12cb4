/*
 * Holds a captured text and, as a three-argument function, casts its untyped arguments to a layout
 * scope, a Composer and an Int. It then hands them, text first, to one of five composable
 * functions chosen by classId. The expected scope type depends on the branch, so the caller must
 * pass the scope that matches the id the instance was built with.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

// Composable content taking a text, picked by classId.
class SettingsScreenSyntheticLambda49(
    private val text: String,
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The parameter names do not match what the arguments hold: the first is a layout scope, the
     * second the Composer and the third an Int. Each branch shadows them with cast locals.
     */
    override fun invoke(animatedVisibilityScope: Any?, composer: Any?, backHandler: Any?): Any? {
        return when (classId) {
            0 -> {
                // Id 0 needs a LazyItemScope and id 1 a ColumnScope; ids 2, 3 and every other
                // value need a RowScope. A mismatched scope, or a null or non-Int third argument,
                // throws at the cast.
                val scope = animatedVisibilityScope as LazyItemScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_KYXRLYfSE39O9AMuCekNAPilpWo(text, scope, composer, backHandler)
            }
            1 -> {
                val animatedVisibilityScope = animatedVisibilityScope as ColumnScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_Iapw2K28YRys9wUxdedwRyE8WjU(text, animatedVisibilityScope, composer, backHandler)
            }
            2 -> {
                val animatedVisibilityScope = animatedVisibilityScope as RowScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_SEfLlhS1ufHQAWs0Vvm0_baVJfA(text, animatedVisibilityScope, composer, backHandler)
            }
            3 -> {
                val animatedVisibilityScope = animatedVisibilityScope as RowScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_kgpHDUK33zaE8a3nzroDEUNXr7A(text, animatedVisibilityScope, composer, backHandler)
            }
            else -> {
                val animatedVisibilityScope = animatedVisibilityScope as RowScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_33NIaFE4S_Dcx6BZ_yKbUJc2znE(text, animatedVisibilityScope, composer, backHandler)
            }
        }
    }
}
