/*
 * Captures an audio delay value, its change callback, an enabled flag and a focus requester, and
 * invoke hands all four to the step function picked by classId: 0 decreases, 1 increases, 2
 * decreases fast, and any other id increases fast.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class AudioSelectionOverlayLambda5(
    i: Int,
    function1: Function1<*, *>,
    z: Boolean,
    focusRequester: FocusRequester,
    classId: Int
) : Function0<Any?> {
    @JvmField val classId: Int = classId
    @JvmField val value: Int = i
    @JvmField val onChange: Function1<*, *> = function1
    @JvmField val enabled: Boolean = z
    @JvmField val focusRequester: FocusRequester = focusRequester

    override fun invoke(): Any? {
        return when (classId) {
            0 -> decreaseAudioDelay(value, onChange, enabled, focusRequester)
            1 -> increaseAudioDelay(value, onChange, enabled, focusRequester)
            2 -> decreaseAudioDelayFast(value, onChange, enabled, focusRequester)
            else -> increaseAudioDelayFast(value, onChange, enabled, focusRequester)
        }
    }
}
