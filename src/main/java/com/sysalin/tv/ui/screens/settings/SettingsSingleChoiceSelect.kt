/*
 * Click handler for a single-choice row that reports the captured option's value through
 * onOptionSelected.
 */
package com.sysalin.tv.ui.screens.settings

internal class SettingsSingleChoiceSelect(
    private val onOptionSelected: (Any?) -> Unit,
    private val option: SettingsPickerOption<*>,
) : () -> Unit {
    override fun invoke() {
        onOptionSelected(option.value)
    }
}
