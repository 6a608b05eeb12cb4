/*
 * Zero-argument callback that passes its three captured values to one of two MainActivity handlers
 * chosen by classId.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class MainActivityLambda27(
    val backWebDestination: String?,
    val navController: NavHostController,
    val pendingBackWebDestinationDelegate: MutableState<*>,
    val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // classId 0 picks the new-intent handler; any other value, including negatives, picks the
        // destroy handler.
        return when (classId) {
            0 -> MainActivity.onNewIntentCallback(backWebDestination, navController, pendingBackWebDestinationDelegate)
            else -> MainActivity.onDestroyCallback(backWebDestination, navController, pendingBackWebDestinationDelegate)
        }
    }
}
