/*
 * Reports a null content type for every theme, though the indexing still throws when the index is
 * out of range.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.AppTheme

internal class ThemeSettingsContentItemType(
    private val items: List<AppTheme>,
) : Function1<Int, Any?> {
    override fun invoke(it: Int) =
        items[it]
            .let { null }
}
