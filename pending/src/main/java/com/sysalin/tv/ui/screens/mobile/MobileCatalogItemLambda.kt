/*
 * Composable lazy-list item that draws the "all" chip; it shows as selected only while the
 * selected id is empty, and tapping it sends an empty string to onSelect.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class MobileCatalogItemLambda(
    private val selected: String,
    private val accent: Color,
    private val onSelect: (String) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Chip(Localizer.string("all"), selected = selected.isEmpty(), accent = accent) { onSelect("") }
    }
}
