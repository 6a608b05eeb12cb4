/*
 * Adapts four no-argument actions on the activity to one Function0 object, with classId choosing
 * which static method receives the activity and the captured state.
 */
package com.vellenix.plus

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// No-argument callback on the activity and a state holder; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda10(
    @JvmField val classId: Int,
    @JvmField val activity: YoutubeMobilePlayerActivity,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 2 cast state to MutableIntState and so need an int state, while any other id
        // passes the state to toggleStateValue uncast.
        return when (classId) {
            0 -> YoutubeMobilePlayerActivity.applyIndexSelection(activity, state as MutableIntState)
            1 -> YoutubeMobilePlayerActivity.confirmIndexSelection(activity, state as MutableIntState)
            2 -> YoutubeMobilePlayerActivity.resetIndexSelection(activity, state as MutableIntState)
            else -> YoutubeMobilePlayerActivity.toggleStateValue(activity, state)
        }
    }
}
