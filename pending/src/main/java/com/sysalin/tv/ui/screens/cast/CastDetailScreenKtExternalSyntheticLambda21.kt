/*
 * Passes two captured flags and the single call argument to one of two functions chosen by id: id
 * 0 treats the argument as FocusProperties, and any other id treats it as a
 * SemanticsPropertyReceiver.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.sysalin.tv.ui.screens.settings.settingsSemanticsLambda

class CastDetailScreenKtExternalSyntheticLambda21(
    // Selects which of the merged lambda bodies runs.
    val id: Int,
    val firstFlag: Boolean,
    val secondFlag: Boolean
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> return focusPropertiesLambda(firstFlag, secondFlag, p1 as FocusProperties)
            else -> return settingsSemanticsLambda(firstFlag, secondFlag, p1 as SemanticsPropertyReceiver)
        }
    }
}
