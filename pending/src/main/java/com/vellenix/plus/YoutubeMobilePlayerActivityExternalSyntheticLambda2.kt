/*
 * Adapts four no-argument activity actions to one Function0 object; classId picks which static
 * handler receives the captured activity.
 */
package com.vellenix.plus

// No-argument callback on the activity; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda2(
    @JvmField val activity: YoutubeMobilePlayerActivity,
    @JvmField val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any id above 2 runs onExitAction.
        return when (classId) {
            0 -> YoutubeMobilePlayerActivity.onControlAction(activity)
            1 -> YoutubeMobilePlayerActivity.onSettingsAction(activity)
            2 -> YoutubeMobilePlayerActivity.onRetryAction(activity)
            else -> YoutubeMobilePlayerActivity.onExitAction(activity)
        }
    }
}
