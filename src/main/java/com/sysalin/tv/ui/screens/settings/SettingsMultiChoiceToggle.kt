/*
 * Click handler for one multi-choice row that changes the shared snapshot selection list in place.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.snapshots.SnapshotStateList

// Adds or removes the option, keeping the selection within the limit.
internal class SettingsMultiChoiceToggle(
    private val isSelected: Boolean,
    private val selected: SnapshotStateList<Any?>,
    private val option: SettingsPickerOption<*>,
    private val maxSelections: Int?,
) : () -> Unit {
    override fun invoke() {
        if (isSelected) {
            selected.remove(option.value)
            return
        }
        // A null limit means no cap. With maxSelections = 3 and three values chosen, clicking a
        // fourth does nothing, while removal still works because its branch returns first.
        if (maxSelections != null && selected.size >= maxSelections) {
            return
        }
        selected.add(option.value)
    }
}
