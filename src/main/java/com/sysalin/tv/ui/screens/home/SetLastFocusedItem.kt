/*
 * Callback that records itemKey as the last focused grid key and clears activeCwRowKey, as
 * HeroItemContent does for "hero".
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

internal class SetLastFocusedItem(
    private val lastFocusedGridItemKey: MutableState<String?>,
    private val itemKey: String,
    private val activeCwRowKey: MutableState<String?>,
) : (() -> Unit) {
    override fun invoke() {
        lastFocusedGridItemKey.value = itemKey
        activeCwRowKey.value = null
    }
}
