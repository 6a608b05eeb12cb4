/*
 * Wraps the two results a settings dialog can emit in one untyped callback, forwarding the value
 * together with dialogState to the matching apply helper.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.CustomThemeColors

// classId 0 handles custom theme colors, any other value handles a font.
internal class ThemeSettingsScreenLambda15(
    private val viewModel: ThemeSettingsViewModel,
    private val dialogState: MutableState<Boolean>,
    private val classId: Int,
) : Function1<Any?, Unit> {
    /**
     * The argument is cast with as, so a value whose type does not match classId throws
     * ClassCastException.
     */
    override fun invoke(it: Any?) {
        when (classId) {
            0 ->
                applyCustomThemeColors(
                    viewModel,
                    dialogState,
                    it as CustomThemeColors
                )
            else ->
                applyAppFont(
                    viewModel,
                    dialogState,
                    it as AppFont
                )
        }
    }
}
