/*
 * Captures a capabilities snapshot, two flags, three callbacks, a focus requester and a changed
 * value, then acts as a two-argument callable that forwards all of them plus its own arguments to
 * one of three content functions.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.core.player.DisplayCapabilities

// One class serves three content blocks; classId picks which one is rendered.
class VideoSectionContentLambda(
    @JvmField val snapshot: DisplayCapabilities.Snapshot,
    @JvmField val firstEnabled: Boolean,
    @JvmField val secondEnabled: Boolean,
    @JvmField val firstAction: Function0<*>,
    @JvmField val secondAction: Function0<*>,
    @JvmField val thirdAction: Function0<*>,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val changed: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Any classId other than 0 or 1 renders capabilitiesFooterContent.
        return when (classId) {
            // The first argument is cast to Composer and the second to Int, so other argument
            // types throw ClassCastException.
            0 -> capabilitiesHeaderContent(snapshot, firstEnabled, secondEnabled, firstAction, secondAction, thirdAction, focusRequester, changed, o as Composer, o1 as Int)
            1 -> capabilitiesBodyContent(snapshot, firstEnabled, secondEnabled, firstAction, secondAction, thirdAction, focusRequester, changed, o as Composer, o1 as Int)
            else -> capabilitiesFooterContent(snapshot, firstEnabled, secondEnabled, firstAction, secondAction, thirdAction, focusRequester, changed, o as Composer, o1 as Int)
        }
    }
}
