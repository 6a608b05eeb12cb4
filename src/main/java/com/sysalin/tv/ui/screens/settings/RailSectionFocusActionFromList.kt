/*
 * Runs when a rail section in the list gains focus, with the same rules as RailSectionFocusAction.
 * The category name is recorded unless another category is being restored, and Inline sections
 * become the focused tab.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

private class RailSectionFocusActionFromList(
    private val section: SettingsSectionSpec,
    railRestoringCategory: MutableState<SettingsCategory?>,
    railFocusCategoryName: MutableState<String?>,
    focusedTabCategory: MutableState<SettingsCategory?>
) : () -> Unit {
    override fun invoke() {
        val restoringCategory = railRestoringCategory
        // Reaching the category being restored ends the restore; any other category is ignored
        // until railRestoringCategory is null again.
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
