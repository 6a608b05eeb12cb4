/*
 * Runs when a rail section gains focus. It records the section's category name as the rail focus
 * target unless a restore to a different category is in progress, and it marks Inline sections as
 * the focused tab.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

private class RailSectionFocusAction(
    private val section: SettingsSectionSpec,
    railRestoringCategory: MutableState<SettingsCategory?>,
    railFocusCategoryName: MutableState<String?>,
    focusedTabCategory: MutableState<SettingsCategory?>
) : () -> Unit {
    override fun invoke() {
        val restoringCategory = railRestoringCategory
        // Example: while restoring B, focus landing on B clears the restore and records B, but
        // focus landing on A records nothing.
        if (section.category == restoringCategory) {
            railRestoringCategory = null
            railFocusCategoryName = section.category.name
        } else if (restoringCategory == null) {
            railFocusCategoryName = section.category.name
        }
        if (section.destination == SettingsSectionDestination.Inline) {
            focusedTabCategory = section.category
        }
    }

    private var railRestoringCategory by railRestoringCategory
    private var railFocusCategoryName by railFocusCategoryName
    private var focusedTabCategory by focusedTabCategory
}
