/*
 * Decides whether a card shows as expanded. It does so only when expansion is enabled, the row is
 * not scrolling or the scroll was started by the expansion itself, and the expanded focus key
 * equals this card's key.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class BackdropExpandedCheck(
    private val effectiveExpandEnabled: Boolean,
    private val isRowScrollingState: State<Boolean>,
    private val expandedCatalogFocusKey: State<String?>,
    private val expandedFocusKey: String?,
    private val isExpansionScrollActive: MutableState<Boolean>
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        if (effectiveExpandEnabled) {
            val isRowScrolling = isRowScrollingState.value;
            // A row scroll normally blocks expansion, but the flag set by
            // ExpandedCardScrollCollector lets the card stay expanded while it scrolls itself into
            // view.
            if (!isRowScrolling || isExpansionScrollActive.value) {
                return expandedCatalogFocusKey.value == expandedFocusKey;
            }
        }
        return false;
    }
}
