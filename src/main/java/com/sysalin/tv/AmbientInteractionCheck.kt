/*
 * Forwards an interaction to the ambient idle controller only while no trailer plays.
 */
package com.sysalin.tv

import androidx.compose.runtime.State

fun ambientInteractionCheck(activity: MainActivity, isTrailerPlaying: State<Boolean>) {
    if (!isTrailerPlaying.value) {
        activity.ambientIdleController.onInteraction()
    }
}
