/*
 * Adapts a caller's (index, spec) key function into an index-only lazy-list key lookup.
 */
package com.sysalin.tv.ui.screens.settings

internal class MobileSettingsContentItemKey(
    private val key: (Int, SettingsSectionSpec) -> Any,
    private val items: List<SettingsSectionSpec>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
