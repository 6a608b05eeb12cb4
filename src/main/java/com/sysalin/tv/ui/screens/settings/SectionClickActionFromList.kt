/*
 * Passes a list click to onSectionClick for the section fixed at construction.
 */
package com.sysalin.tv.ui.screens.settings

private class SectionClickActionFromList(
    private val onSectionClick: (SettingsSectionSpec) -> Unit,
    private val section: SettingsSectionSpec
) : () -> Unit {
    override fun invoke() = onSectionClick(section)
}
