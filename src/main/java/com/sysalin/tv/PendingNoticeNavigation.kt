/*
 * Opens a pending notice route once a layout is chosen and a session exists.
 */
package com.sysalin.tv

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal suspend fun MainActivity.pendingNoticeNavigation(
    layoutChosen: Boolean,
    noticeRoute: State<String?>,
    iptvSession: State<*>,
    navController: NavHostController
) {
    val route = noticeRoute.value ?: return
    if (layoutChosen && iptvSession.value != null) {
        pendingNoticeRoute.value = null
        // Any navigation failure is swallowed by runCatching, after the pending route was already
        // cleared.
        runCatching { navController.navigate(route) { launchSingleTop = true } }
    }
}
