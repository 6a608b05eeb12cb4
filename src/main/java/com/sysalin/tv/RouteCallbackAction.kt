package com.sysalin.tv

import androidx.navigation.NavHostController

/**
 * classId 0 runs the callback before navigating; any other value navigates first, so the callback
 * sees the new route.
 */
class RouteCallbackAction(
    private val function: Function1<*, *>,
    private val controller: NavHostController,
    private val name: String,
    private val classId: Int
) : () -> Any? {
    override fun invoke(): Any = when (classId) {
        0 -> runCallbackAndNavigate(function, controller, name)
        else -> navigateAndRunCallback(function, controller, name)
    }
}
