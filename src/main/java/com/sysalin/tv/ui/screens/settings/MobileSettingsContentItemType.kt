/*
 * Gives every section row a null content type, though items[index] still throws for bad indices.
 */
package com.sysalin.tv.ui.screens.settings

internal class MobileSettingsContentItemType(
    private val items: List<SettingsSectionSpec>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
