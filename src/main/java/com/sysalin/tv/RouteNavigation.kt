package com.sysalin.tv

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/** Bodies of [RouteAction]: the ways a captured route is opened. */

internal fun navigateToRoute(controller: NavHostController, route: String) {
    controller.navigate(route)
}

/** The route takes the current destination's place on the back stack. */
internal fun navigateReplacingRoute(controller: NavHostController, route: String) {
    val current = controller.currentDestination?.id
    controller.navigate(route) {
        if (current != null) popUpTo(current) { inclusive = true }
    }
}

/** Back to the route already on the stack (nothing happens when it is not there). */
internal fun navigateBackToRoute(controller: NavHostController, route: String) {
    controller.popBackStack(route, inclusive = false)
}

/** The route becomes the only entry on the back stack. */
internal fun navigateToRouteClearingStack(controller: NavHostController, route: String) {
    controller.navigate(route) {
        popUpTo(controller.graph.id) { inclusive = true }
        launchSingleTop = true
    }
}

internal fun navigateToRouteSingleTop(controller: NavHostController, route: String) {
    controller.navigate(route) { launchSingleTop = true }
}

/** Root-style switch: the start destination keeps its saved state and the route gets its own back. */
internal fun navigateToRouteRestoringState(controller: NavHostController, route: String) {
    controller.navigate(route) {
        popUpTo(controller.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/** Bodies of [RouteCallbackAction]: the callback gets the route, before or after navigating to it. */

@Suppress("UNCHECKED_CAST")
internal fun runCallbackAndNavigate(callback: Function1<*, *>, controller: NavHostController, route: String) {
    (callback as (String) -> Any?).invoke(route)
    controller.navigate(route)
}

@Suppress("UNCHECKED_CAST")
internal fun navigateAndRunCallback(callback: Function1<*, *>, controller: NavHostController, route: String) {
    controller.navigate(route)
    (callback as (String) -> Any?).invoke(route)
}
