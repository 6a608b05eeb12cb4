/*
 * Renders one settings section as a tab in the horizontal top bar of a lazy list, using
 * MutableState holders that the caller shares with it. Each call looks up the section by index and
 * draws a divider when its category starts a new group. It then passes selection and focus flags
 * to SettingsTopBarTab. Its callbacks record the focused category and title, and store the tab's
 * bounds in top-bar space.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

internal class SettingsTopBarTabItemContent(
    private val items: List<SettingsSectionSpec>,
    private val visibleCategories: List<SettingsCategory>,
    private val railFocusRequesters: Map<SettingsCategory, FocusRequester>,
    private val onSectionClick: (SettingsSectionSpec) -> Unit,
    private val railFocusCategoryName: MutableState<String?>,
    private val selectedCategory: MutableState<SettingsCategory>,
    private val railHadFocus: MutableState<Boolean>,
    private val focusedTabCategory: MutableState<SettingsCategory?>,
    private val railRestoringCategory: MutableState<SettingsCategory?>,
    private val topBarCoordinates: MutableState<LayoutCoordinates?>,
    private val focusedTabBounds: MutableState<Rect?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws for an out-of-range index, so the list count must match items.
        val section = items[index]
        val isSelected = selectedCategory.value == section.category
        // The same index is used on visibleCategories, so that list is read position by position
        // alongside items.
        val isFirstInGroup = visibleCategories.startsNewGroup(index)
        // The requester is null when the map has no entry for this category, and that null is
        // passed on to the tab unchanged.
        val focusRequester = railFocusRequesters[section.category]
        // True while another tab holds focus after the rail was focused before
        val hasMovedToContent = railHadFocus.value && focusedTabCategory.value != null && focusedTabCategory.value != section.category

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isFirstInGroup) {
                SettingsTopBarDivider()
            }
            SettingsTopBarTab(
                icon = section.icon,
                rawIconRes = section.rawIconRes,
                title = section.title,
                isSelected = isSelected,
                hasFocus = hasMovedToContent,
                focusRequester = focusRequester,
                onClick = { onSectionClick(section) },
                onFocused = {
                    focusedTabCategory.value = section.category
                    if (!isProgrammaticRestore(railRestoringCategory, section.category)) {
                        // This is skipped while a restore to this same category is in progress, so
                        // a programmatic refocus does not overwrite the stored title.
                        railFocusCategoryName.value = section.title
                    }
                },
                onBoundsChanged = { layoutCoordinates ->
                    val topBar = topBarCoordinates.value
                    if (topBar != null && topBar.isAttached && layoutCoordinates.isAttached) {
                        // Both layouts must be attached before localBoundingBoxOf is called, and
                        // the result is the tab's box relative to the top bar.
                        focusedTabBounds.value = topBar.localBoundingBoxOf(layoutCoordinates)
                    }
                }
            )
        }
    }
}
