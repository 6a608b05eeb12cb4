/*
 * Captures a FocusRequester and a MutableState and, as a three-argument function, casts its
 * arguments to a scope, a Composer and an Int. It then passes all five values, captured ones
 * first, to one of three composable functions chosen by classId.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

// Composable content taking a focus requester and a state, picked by classId.
class SettingsScreenSyntheticLambda54(
    private val focusRequester: FocusRequester,
    private val delegate: MutableState<*>,
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Despite their names, the arguments are a layout scope, the Composer and an Int. The casts
     * happen inside each branch because the scope type differs between branches.
     */
    override fun invoke(animatedVisibilityScope: Any?, composer: Any?, backHandler: Any?): Any? {
        return when (classId) {
            // Id 0 and every id other than 1 expect a ColumnScope, while id 1 expects a
            // LazyItemScope; a mismatch throws ClassCastException.
            0 -> {
                val columnScope = animatedVisibilityScope as ColumnScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_6tFSVwZjpsEljD022KeEC8SPri8(focusRequester, delegate, columnScope, composer, backHandler)
            }
            1 -> {
                val animatedVisibilityScope = animatedVisibilityScope as LazyItemScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_ppRmVQnXbUvcK_E5oOi6MlIaN_w(focusRequester, delegate, animatedVisibilityScope, composer, backHandler)
            }
            else -> {
                val animatedVisibilityScope = animatedVisibilityScope as ColumnScope
                val composer = composer as Composer
                val backHandler = backHandler as Int
                lambda_BLta5aTDZqpfMu_L_6F9SuseZeI(focusRequester, delegate, animatedVisibilityScope, composer, backHandler)
            }
        }
    }
}
