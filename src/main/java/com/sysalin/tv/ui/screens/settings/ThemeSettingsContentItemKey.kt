/*
 * Turns a key function of index and theme into an index-only key lookup; an out-of-range index
 * throws.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.AppTheme

internal class ThemeSettingsContentItemKey(
    private val key: (Int, AppTheme) -> Any,
    private val items: List<AppTheme>,
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index])
}
