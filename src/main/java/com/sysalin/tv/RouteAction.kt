package com.sysalin.tv

import androidx.navigation.NavHostController

/**
 * Every classId other than 0 to 4 falls through to the restoring-state navigation, so an unknown
 * id still navigates instead of failing.
 */
class RouteAction(
    private val controller: NavHostController,
    private val name: String,
    private val classId: Int
) : () -> Any? {
    override fun invoke(): Any = when (classId) {
        0 -> navigateToRoute(controller, name)
        1 -> navigateReplacingRoute(controller, name)
        2 -> navigateBackToRoute(controller, name)
        3 -> navigateToRouteClearingStack(controller, name)
        4 -> navigateToRouteSingleTop(controller, name)
        else -> navigateToRouteRestoringState(controller, name)
    }
}
