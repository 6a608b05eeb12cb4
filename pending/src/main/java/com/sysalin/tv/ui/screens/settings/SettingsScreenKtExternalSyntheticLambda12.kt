/*
 * Wraps one captured MutableState and, given one argument, passes both to one of nine settings
 * callbacks for layout positioning, text input, focus changes or size changes. It returns the
 * callback's result.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

class SettingsScreenKtExternalSyntheticLambda12(
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int,
    @JvmField val state: MutableState<*>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Only the type of p1 differs between branches. Every classId above 7 reaches
        // onThemeSecondFocusChanged. Passing, for example, a String to a focus branch makes the
        // FocusState cast throw.
        return when (classId) {
            0 -> SettingsScreenKt.onLayoutPositioned(state, p1 as LayoutCoordinates)
            1 -> ServerSignInDialogKt.onSignInTextChange(state, p1 as String)
            2 -> SettingsPickerDialogsKt.onPickerFocusChanged(state, p1 as FocusState)
            3 -> SupporterMembershipPanelKt.onPanelSizeChanged(state, p1 as IntSize)
            4 -> SupportersContributorsScreenKt.onFirstItemFocusChanged(state, p1 as FocusState)
            5 -> SupportersContributorsScreenKt.onSecondItemFocusChanged(state, p1 as FocusState)
            6 -> SupportersContributorsScreenKt.onThirdItemFocusChanged(state, p1 as FocusState)
            7 -> ThemeSettingsScreenKt.onThemeFirstFocusChanged(state, p1 as FocusState)
            else -> ThemeSettingsScreenKt.onThemeSecondFocusChanged(state, p1 as FocusState)
        }
    }
}
