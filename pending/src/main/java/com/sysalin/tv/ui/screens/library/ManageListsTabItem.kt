/*
 * Renders one list tab as a full-width button, taking the tab from items by its index. A tab
 * counts as selected when its key equals selectedKey, and selected tabs get the focus background
 * instead of the card background. While pending is true, every button is disabled, so onSelect
 * cannot fire.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.ui.theme.SysalinTheme

class ManageListsTabItem(
    private val items: List<LibraryListTab>,
    private val selectedKey: String,
    private val pending: Boolean,
    private val personalTabs: List<LibraryListTab>,
    private val firstFocusRequester: FocusRequester,
    private val onSelect: (LibraryListTab) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be inside items, or this lookup throws, so the item count the list uses
        // has to match items.size.
        val tab = items[index]
        val selected = tab.key == selectedKey
        // Only the first personal list takes the initial focus
        val firstItemModifier = if (tab.key == personalTabs.firstOrNull()?.key) {
            Modifier.fillMaxWidth().focusRequester(firstFocusRequester)
        } else {
            Modifier.fillMaxWidth()
        }
        // Clicking hands the whole tab to onSelect, not just its key.
        Button(
            onClick = { onSelect(tab) },
            modifier = firstItemModifier,
            enabled = !pending,
            colors = ButtonDefaults.colors(
                containerColor = if (selected) {
                    // Selection is shown through the container color alone, so it stays visible
                    // even when the button has no focus.
                    SysalinTheme.colors.focusBackground
                } else {
                    SysalinTheme.colors.backgroundCard
                },
                contentColor = SysalinTheme.colors.textPrimary
            )
        ) {
            ListTabContent(tab = tab)
        }
    }
}
