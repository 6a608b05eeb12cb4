/*
 * Preloads login posters into LoginPosterCache using the application context, not the activity.
 */
package com.sysalin.tv

import com.sysalin.tv.ui.screens.iptv.LoginPosterCache

internal suspend fun preloadLoginPosters(activity: MainActivity) {
    LoginPosterCache.preload(activity.applicationContext)
}
