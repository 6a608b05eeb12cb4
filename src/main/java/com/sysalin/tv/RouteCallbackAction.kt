/*
 * Binds a callback, a NavHostController and a route to a no-argument action. classId 0 calls
 * runCallbackAndNavigate and any other value calls navigateAndRunCallback, each with all three
 * captured values.
 */
package com.sysalin.tv

import androidx.navigation.NavHostController

class RouteCallbackAction(
    private val callback: Function1<*, *>,
    private val controller: NavHostController,
    private val route: String,
    private val classId: Int
) : () -> Any? {
    override fun invoke(): Any = when (classId) {
        0 -> runCallbackAndNavigate(callback, controller, route)
        else -> navigateAndRunCallback(callback, controller, route)
    }
}
