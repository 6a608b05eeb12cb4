/*
 * Returns Stream's route when the previous route starts with "stream/", otherwise Player's; null
 * counts as no match.
 */
package com.sysalin.tv.ui.navigation

fun postPlayRecommendationPopUpRoute(
    previousRoute: String?
): String =
    if ((previousRoute ?: "").startsWith("stream/")) {
        Screen.Stream.route
    } else {
        Screen.Player.route
    }
