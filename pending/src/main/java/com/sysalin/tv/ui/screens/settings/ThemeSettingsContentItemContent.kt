/*
 * Renders one theme-list row by index. It looks up the theme, derives its selected state from the
 * current UI state and draws a swatch chip whose click runs a remembered ThemeSelectAction. The
 * chip can also take any of three focus requesters, so the screen can move focus to the initial
 * theme, the first theme or the custom-theme chip.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.sysalin.tv.domain.model.AppTheme

internal class ThemeSettingsContentItemContent(
    private val items: List<AppTheme>,
    private val showCustomThemeDialog: MutableState<Boolean>,
    private val viewModel: ThemeSettingsViewModel,
    private val initialFocusRequester: FocusRequester?,
    private val firstThemeFocusRequester: FocusRequester,
    private val customThemeButtonFocus: FocusRequester,
    private val uiState: State<ThemeSettingsUiState>,
    private val restoreCustomThemeFocus: MutableState<Boolean>,
    private val initialTheme: MutableState<AppTheme?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException if index is outside items.
        val theme = items[index]
        val customThemeColors = uiState.value.customThemeColors
        val isSelected = theme == uiState.value.selectedTheme
        // Remembered per theme, so recomposition reuses one click handler instead of building a
        // new one each pass.
        val onSelect =
            remember(theme, showCustomThemeDialog, viewModel) {
                ThemeSelectAction(
                    theme,
                    viewModel,
                    restoreCustomThemeFocus,
                    showCustomThemeDialog
                )
            }
        // True only once themes have loaded, this row's theme equals initialTheme and a requester
        // was supplied; this null check is what lets the later !! succeed.
        val requestInitialFocus =
            uiState.value.themesLoaded &&
                theme == initialTheme.value &&
                initialFocusRequester != null
        // The modifiers stack, so one chip can carry several requesters: a CUSTOM theme at index 0
        // gets both firstThemeFocusRequester and customThemeButtonFocus.
        ThemeSwatchChip(
            theme = theme,
            customThemeColors = customThemeColors,
            selected = isSelected,
            onClick = onSelect,
            modifier =
                Modifier
                    .then(
                        if (requestInitialFocus) Modifier.focusRequester(initialFocusRequester!!) else Modifier
                    ).then(
                        if (index == 0) Modifier.focusRequester(firstThemeFocusRequester) else Modifier
                    ).then(
                        if (theme == AppTheme.CUSTOM) Modifier.focusRequester(customThemeButtonFocus) else Modifier
                    )
        )
    }
}
