package com.vellenix.plus

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver

// Runs one of several posted tasks; the task id picks which one.
private class YoutubePlaybackControllerTask(
    private val taskId: Int,
) : Runnable {
    /**
     * Ids 0, 2 and any other value each call one controller step; every id outside 0..2 falls
     * through to the startup boost timeout.
     */
    override fun run() = when(taskId) {
        0 -> YoutubePlaybackController.runStartupQualityStep()
        1 -> {
            // Only reads the receiver's static field so its class is initialised; the value itself
            // is discarded.
            val receiverInit = AlarmManagerSchedulerBroadcastReceiver.`$r8$clinit`
            Unit
        }
        2 -> YoutubePlaybackController.runHlsStartupQuality()
        else -> YoutubePlaybackController.runStartupBoostTimeout()
    }
}
