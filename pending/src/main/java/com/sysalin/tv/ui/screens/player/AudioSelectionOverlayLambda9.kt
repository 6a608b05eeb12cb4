/*
 * Same captured values as the single-step delay actions, but invoked with one Int argument that is
 * passed on as the last parameter to repeatDecreaseAudioDelay for classId 0 or
 * repeatIncreaseAudioDelay for any other id.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function1

class AudioSelectionOverlayLambda9(
    i: Int,
    function1: Function1<*, *>,
    z: Boolean,
    focusRequester: FocusRequester,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val classId: Int = classId
    @JvmField val value: Int = i
    @JvmField val onChange: Function1<*, *> = function1
    @JvmField val enabled: Boolean = z
    @JvmField val focusRequester: FocusRequester = focusRequester

    override fun invoke(p1: Any?): Any? {
        val id = classId
        // Throws ClassCastException or NullPointerException if p1 is not a non-null Int.
        val intValue = p1 as Int
        return when (id) {
            0 -> repeatDecreaseAudioDelay(value, onChange, enabled, focusRequester, intValue)
            else -> repeatIncreaseAudioDelay(value, onChange, enabled, focusRequester, intValue)
        }
    }
}
