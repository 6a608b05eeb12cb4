/*
 * Adapts a two-argument call (composer, change mask) into one of two content functions, passing
 * along the captured text, size and flags; classId 0 selects mobileLiveScreenContent and any other
 * value selects debugSettingsContent.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.Composer

import com.sysalin.tv.ui.screens.settings.debugSettingsContent

class MobileLiveScreenKtExternalSyntheticLambda24(
    private val flags: Int,
    private val classId: Int,
    private val size: Float,
    private val text: String
) : Function2<Any?, Any?, Any?> {
    // classId picks which of the shared lambda bodies runs.
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (classId) {
            // If the arguments are not a Composer and an Int, these casts throw ClassCastException
            // before any content runs.
            0 -> mobileLiveScreenContent(text, size, flags, composer as Composer, changed as Int)
            else -> debugSettingsContent(text, size, flags, composer as Composer, changed as Int)
        }
    }
}
