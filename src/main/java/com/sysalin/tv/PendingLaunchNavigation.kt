/*
 * Consumes a pending launch intent once a layout is chosen, clearing the activity's pending intent
 * and navigating from its extras. An intent carrying both a video id and a name opens the stream
 * screen; otherwise the detail screen opens. The current back stack entry's arguments decide
 * whether navigation reuses the top destination or pushes another copy.
 */
package com.sysalin.tv

import android.content.Intent

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.sysalin.tv.ui.navigation.Screen

internal suspend fun MainActivity.pendingLaunchNavigation(
    layoutChosen: Boolean,
    navController: NavHostController,
    pendingLaunch: State<Intent?>
) {
    // A null pending intent does nothing.
    pendingLaunch.value?.let { launch ->
        if (!layoutChosen) return
        // Cleared before the required extras are checked, so the early returns below still leave
        // the pending intent empty.
        pendingLaunchIntent.value = null
        val contentId = launch.getStringExtra("contentId") ?: return
        val contentType = launch.getStringExtra("contentType") ?: return
        val videoId = launch.getStringExtra("videoId")
        val name = launch.getStringExtra("name")

        // The same program opened again while its screen shows (the app brought back by its card) keeps that one screen.
        val shown = navController.currentBackStackEntry?.arguments
        // Both the video id and the name are needed for the stream route.
        if (videoId != null && name != null) {
            navController.navigate(
                Screen.Stream.createRoute(
                    videoId = videoId,
                    contentType = contentType,
                    title = name,
                    poster = launch.getStringExtra("poster"),
                    backdrop = launch.getStringExtra("backdrop"),
                    logo = launch.getStringExtra("logo"),
                    // A negative extra means no season/episode was supplied
                    season = launch.getIntExtra("season", -1).takeIf { it >= 0 },
                    episode = launch.getIntExtra("episode", -1).takeIf { it >= 0 },
                    episodeTitle = launch.getStringExtra("episodeTitle"),
                    parentMetaId = contentId,
                    parentMetaType = contentType,
                    isSeries = contentType.equals("series", ignoreCase = true),
                    fromDeepLink = true
                )
            ) { launchSingleTop = shown?.getString("videoId") == videoId }
        } else {
            // Single-top applies only when the shown screen's item id argument equals this content
            // id; a different item pushes a new detail screen.
            navController.navigate(
                Screen.Detail.createRoute(
                    itemId = contentId,
                    itemType = contentType
                )
            ) { launchSingleTop = shown?.getString(Screen.Detail.ARG_ITEM_ID) == contentId }
        }
    }
}
