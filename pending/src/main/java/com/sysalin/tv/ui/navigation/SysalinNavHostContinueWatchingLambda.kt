/*
 * Holds playback availability, a Context and a NavHostController with a selector, and acts as a
 * one-argument callback that forwards all three plus the received item to one of three actions.
 */
package com.sysalin.tv.ui.navigation

import android.content.Context
import androidx.navigation.NavHostController
import com.sysalin.tv.core.streams.PlaybackAvailability
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

// One continue-watching item lambda class shared by several call sites; classId picks the body to run.
class SysalinNavHostContinueWatchingLambda(
    val availability: PlaybackAvailability,
    val context: Context,
    val controller: NavHostController,
    val classId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            // The argument is cast to a non-null item type before dispatch, so null or any other
            // type throws. A classId other than 0 or 1 runs the third action.
            0 -> firstContinueWatchingAction(availability, context, controller, p1 as ContinueWatchingItem)
            1 -> secondContinueWatchingAction(availability, context, controller, p1 as ContinueWatchingItem)
            else -> thirdContinueWatchingAction(availability, context, controller, p1 as ContinueWatchingItem)
        }
    }
}
