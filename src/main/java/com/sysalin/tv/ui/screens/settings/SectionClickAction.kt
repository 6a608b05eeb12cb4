/*
 * Forwards a click to onSectionClick with the section fixed at construction.
 */
package com.sysalin.tv.ui.screens.settings

private class SectionClickAction(
    private val onSectionClick: (SettingsSectionSpec) -> Unit,
    private val section: SettingsSectionSpec
) : () -> Unit {
    override fun invoke() = onSectionClick(section)
}
