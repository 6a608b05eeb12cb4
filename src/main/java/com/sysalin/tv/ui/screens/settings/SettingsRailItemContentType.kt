/*
 * Returns null as every item's content type, after indexing items so that a bad index throws.
 */
package com.sysalin.tv.ui.screens.settings

internal class SettingsRailItemContentType(
    private val items: List<SettingsSectionSpec>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
