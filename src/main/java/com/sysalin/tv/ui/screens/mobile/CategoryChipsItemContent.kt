/*
 * Draws one category chip per index of items and marks it selected when its id equals selected. A
 * tap reports that category's id to onSelect.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sysalin.tv.core.iptv.IptvCategory

/**
 * Chip for the category at the given index.
 */
internal class CategoryChipsItemContent(
    private val items: List<IptvCategory>,
    private val selected: String?,
    private val accent: Color,
    private val onSelect: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within items, or this throws.
        val c = items[i]
        Chip(c.name, selected = selected == c.id, accent = accent) { onSelect(c.id) }
    }
}
