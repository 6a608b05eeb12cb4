/*
 * Starts the chosen related video only if it is not already current, then closes the related panel
 * and increments the activity tick.
 */
package com.vellenix.plus

import androidx.compose.runtime.MutableState

internal fun relatedVideoClick(
    index: Int,
    activity: YoutubeMobilePlayerActivity,
    showRelated: MutableState<Boolean>,
) {
    if (index != YoutubePlaybackController.index) {
        YoutubePlaybackController.playAt(activity, index)
    }
    showRelated.value = false
    activity.tick.intValue++
}
