/*
 * Captures the arguments for SysalinNavHostKt.navHostContent and forwards them when invoked as a
 * three-argument function, adding the three values supplied at call time. The ten constructor
 * values are copied into public fields once and never reassigned. At invoke time the first
 * argument must be a NavHostController, the second a Composer and the third an Int, or the cast
 * fails.
 */
package com.sysalin.tv.ui.navigation

import android.content.Context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController

class SysalinNavHostKtExternalSyntheticLambda264(
    argument: String,
    firstFlag: Boolean,
    secondFlag: Boolean,
    thirdFlag: Boolean,
    navController: NavHostController,
    savedStateHandle: SavedStateHandle,
    context: Context,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>
) : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val argument: String = argument
    @JvmField val firstFlag: Boolean = firstFlag
    @JvmField val secondFlag: Boolean = secondFlag
    @JvmField val thirdFlag: Boolean = thirdFlag
    @JvmField val navController: NavHostController = navController
    @JvmField val savedStateHandle: SavedStateHandle = savedStateHandle
    @JvmField val context: Context = context
    /**
     * The three states arrive as MutableState but the fields are typed only as State.
     */
    @JvmField val firstState: State<*> = firstState
    @JvmField val secondState: State<*> = secondState
    @JvmField val thirdState: State<*> = thirdState

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // The captured navController and the call-time NavHostController reach navHostContent as
        // separate parameters.
        return SysalinNavHostKt.navHostContent(argument, firstFlag, secondFlag, thirdFlag, navController, savedStateHandle, context, firstState, secondState, thirdState, first as NavHostController, second as Composer, third as Int)
    }
}
