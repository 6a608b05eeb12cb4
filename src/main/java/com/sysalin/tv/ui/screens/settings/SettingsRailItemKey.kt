/*
 * Builds each lazy-list key by passing the index and its section to the supplied key function.
 */
package com.sysalin.tv.ui.screens.settings

internal class SettingsRailItemKey(
    private val key: (Int, SettingsSectionSpec) -> Any,
    private val items: List<SettingsSectionSpec>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
