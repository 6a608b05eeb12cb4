/*
 * Focus handler that stores one grid item's key in lastFocusedItemKey.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState

private class TabbedGridFocusAction(
    private val itemKey: String,
    private val lastFocusedItemKey: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        lastFocusedItemKey.value = itemKey
    }
}
