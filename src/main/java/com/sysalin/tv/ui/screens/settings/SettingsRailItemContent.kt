/*
 * Renders one settings section as a vertical rail button with an optional group divider above it.
 * It shares selection and focus state with its caller through MutableState holders. When an item
 * gains focus, it records its category, and it records its title too unless a restore to that
 * category is in progress.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester

internal class SettingsRailItemContent(
    private val items: List<SettingsSectionSpec>,
    private val visibleCategories: List<SettingsCategory>,
    private val railFocusRequesters: Map<SettingsCategory, FocusRequester>,
    private val onSectionClick: (SettingsSectionSpec) -> Unit,
    private val railFocusCategoryName: MutableState<String?>,
    private val selectedCategory: MutableState<SettingsCategory>,
    private val railHadFocus: MutableState<Boolean>,
    private val focusedTabCategory: MutableState<SettingsCategory?>,
    private val railRestoringCategory: MutableState<SettingsCategory?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // This throws for an out-of-range index, so the lazy list count must equal items.size.
        val section = items[index]
        val isSelected = selectedCategory.value == section.category
        val isFirstInGroup = visibleCategories.startsNewGroup(index)
        // The requester may be null when the map lacks this category, and the button then gets
        // null.
        val focusRequester = railFocusRequesters[section.category]
        // True while another item holds focus after the rail was focused before
        val hasMovedToContent = railHadFocus.value && focusedTabCategory.value != null && focusedTabCategory.value != section.category

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (isFirstInGroup) {
                SettingsRailDivider()
            }
            SettingsRailButton(
                icon = section.icon,
                rawIconRes = section.rawIconRes,
                title = section.title,
                isSelected = isSelected,
                isFocused = hasMovedToContent,
                focusRequester = focusRequester,
                onClick = { onSectionClick(section) },
                onFocused = {
                    focusedTabCategory.value = section.category
                    if (!isProgrammaticRestore(railRestoringCategory, section.category)) {
                        // Programmatic restores leave the remembered title as it was, so only
                        // focus from other sources updates it.
                        railFocusCategoryName.value = section.title
                    }
                }
            )
        }
    }
}
