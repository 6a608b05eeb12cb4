/*
 * Draws one builder-mode tab as a TV button. A click reports the mode through onModeChange, and
 * gaining focus writes the mode into the shared lastFocusedMode state. The tab counts as selected
 * when uiState.tmdbBuilderMode equals its mode, and selection changes only the colors.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.ButtonDefaults
import com.sysalin.tv.ui.theme.SysalinTheme

internal class TmdbModeTabItem(private val items: List<TmdbBuilderMode>, private val uiState: CollectionEditorUiState, private val modeFocusRequesters: Map<TmdbBuilderMode, FocusRequester>, private val onModeChange: (TmdbBuilderMode) -> Unit, private val lastFocusedMode: MutableState<TmdbBuilderMode?>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val mode = items[index]
        val isSelected = uiState.tmdbBuilderMode == mode
        // The map needs a requester for every mode in items, because a missing entry makes !!
        // throw a NullPointerException.
        val focusRequester = modeFocusRequesters[mode]!!
        // Setting focusedScale to 1f keeps the focused tab at its normal size. While the tab is
        // focused, the focus colors are used in place of the selected or unselected colors.
        androidx.tv.material3.Button(
            onClick = {
                onModeChange(mode)
            },
            modifier = Modifier.focusRequester(focusRequester).onFocusChanged { if (it.isFocused) lastFocusedMode.value = mode },
            shape = ButtonDefaults.shape(shape =  SysalinTheme.buttonShapeMd),
            colors = ButtonDefaults.colors(containerColor =  if (isSelected) {
                // The selected tab gets the secondary color at 30% alpha behind secondary-colored
                // content.
                SysalinTheme.colors.secondary.copy(alpha =  0.3f)
            } else {
                // The unselected tab gets the card background with textSecondary content.
                SysalinTheme.colors.backgroundCard
            }, contentColor =  if (isSelected) {
                SysalinTheme.colors.secondary
            } else {
                SysalinTheme.colors.textSecondary
            }, focusedContainerColor =  SysalinTheme.colors.focusBackground, focusedContentColor =  SysalinTheme.colors.primary),
            scale = ButtonDefaults.scale(focusedScale =  1f)
        ) {
            TmdbModeTabLabel(mode)
        }
    }
}
