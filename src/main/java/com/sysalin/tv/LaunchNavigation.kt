/*
 * Navigates once for launch values, but only after a layout has been chosen. A launch asking for
 * stream mode with a video id and a name opens the stream screen, marked as coming from a deep
 * link; anything else opens the content's detail screen.
 */
package com.sysalin.tv

import androidx.navigation.NavHostController

import com.sysalin.tv.ui.navigation.Screen

internal suspend fun MainActivity.launchNavigation(
    launchContentId: String?,
    launchContentType: String?,
    layoutChosen: Boolean,
    launchMode: String?,
    launchVideoId: String?,
    launchName: String?,
    navController: NavHostController,
    launchPoster: String?,
    launchBackdrop: String?,
    launchLogo: String?,
    launchSeason: Int?,
    launchEpisode: Int?,
    launchEpisodeTitle: String?
) {
    // A missing content id or type, or no layout chosen yet, leaves navigation untouched.
    if (launchContentId == null || launchContentType == null || !layoutChosen) return

    // Stream mode without a video id or name falls back to detail, e.g. mode "stream" with a null
    // name goes to the detail screen.
    if (launchMode == "stream" && launchVideoId != null && launchName != null) {
        navController.navigate(
            Screen.Stream.createRoute(
                videoId = launchVideoId,
                contentType = launchContentType,
                title = launchName,
                poster = launchPoster,
                backdrop = launchBackdrop,
                logo = launchLogo,
                season = launchSeason,
                episode = launchEpisode,
                episodeTitle = launchEpisodeTitle,
                parentMetaId = launchContentId,
                parentMetaType = launchContentType,
                isSeries = launchContentType.equals("series", ignoreCase = true),
                fromDeepLink = true
            )
        )
    } else {
        navController.navigate(
            Screen.Detail.createRoute(
                itemId = launchContentId,
                itemType = launchContentType
            )
        )
    }
}
