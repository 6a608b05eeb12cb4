/*
 * Binds a NavHostController and a route to a no-argument action. classId 0 to 4 pick
 * navigateToRoute, navigateReplacingRoute, navigateBackToRoute, navigateToRouteClearingStack and
 * navigateToRouteSingleTop, and any other value picks navigateToRouteRestoringState.
 */
package com.sysalin.tv

import androidx.navigation.NavHostController

class RouteAction(
    private val controller: NavHostController,
    private val route: String,
    private val classId: Int
) : () -> Any? {
    override fun invoke(): Any = when (classId) {
        0 -> navigateToRoute(controller, route)
        1 -> navigateReplacingRoute(controller, route)
        2 -> navigateBackToRoute(controller, route)
        3 -> navigateToRouteClearingStack(controller, route)
        4 -> navigateToRouteSingleTop(controller, route)
        else -> navigateToRouteRestoringState(controller, route)
    }
}
