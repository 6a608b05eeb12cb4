/*
 * Consumes certain key-down events while an expanded catalog holds focus, returning true to stop
 * them and false to let them pass. Every check needs expand enabled and a non-null expanded focus
 * key. Up is blocked on the first row and down on the last row. When the flag is set, the
 * start-side arrow is blocked on item zero.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.LayoutDirection

import com.sysalin.tv.ui.util.StableList

internal class ModernRowsKeyHandler(
    private val carouselRows: StableList<HeroCarouselRow>,
    private val effectiveExpandEnabled: Boolean,
    private val expandedCatalogFocusKey: State<String?>,
    private val activeRowKey: State<String?>,
    private val layoutDirection: LayoutDirection,
    private val blockLeftOnFirstExpandedItem: Boolean,
    private val activeItemIndex: State<Int>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Both keys are read from the current list on each event. With no rows they are null, so a
        // null active row key still matches.
        val first = carouselRows.list.firstOrNull()?.key
        val lastKey = carouselRows.list.lastOrNull()?.key
        if (event.type == KeyEventType.KeyDown &&
            event.key == Key.DirectionUp &&
            effectiveExpandEnabled &&
            expandedCatalogFocusKey.value != null &&
            activeRowKey.value == first
        ) {
            return true
        }
        if (event.type == KeyEventType.KeyDown &&
            event.key == Key.DirectionDown &&
            effectiveExpandEnabled &&
            expandedCatalogFocusKey.value != null &&
            activeRowKey.value == lastKey
        ) {
            return true
        }
        // In right-to-left layouts the start-side arrow is DirectionRight.
        val leftKey = if (layoutDirection == LayoutDirection.Rtl) Key.DirectionRight else Key.DirectionLeft
        if (blockLeftOnFirstExpandedItem &&
            event.type == KeyEventType.KeyDown &&
            event.key == leftKey &&
            effectiveExpandEnabled &&
            expandedCatalogFocusKey.value != null &&
            activeItemIndex.value == 0
        ) {
            return true
        }
        // Key-up events and every other key are left unhandled.
        return false
    }
}
