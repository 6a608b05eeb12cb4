/*
 * Collects the tracker's auto-next flow, navigating once for each episode it emits.
 */
package com.sysalin.tv

import androidx.navigation.NavHostController

internal suspend fun MainActivity.collectAutoPlayNext(navController: NavHostController) {
    externalPlaybackTracker.autoPlayNext.collect(AutoPlayNextCollector(this, navController))
}
