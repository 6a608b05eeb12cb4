/*
 * Passes a captured action, focus requester and Int value, followed by the composer and Int
 * supplied at call time, to one of two targets. classId 0 calls a settings composable, and any
 * other classId calls the subtitle timing content.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.player.SubtitleTimingDialogKt

class SettingsScreenKtExternalSyntheticLambda26(
    @JvmField val action: Function0<*>,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val value: Int,
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before branching, so every classId needs a Composer and an Int.
        val i = classId
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (i) {
            0 -> SettingsScreenKt.focusedActionContent(action, focusRequester, value, composer, intValue)
            else -> SubtitleTimingDialogKt.subtitleTimingContent(action, focusRequester, value, composer, intValue)
        }
    }
}
