/*
 * Marks a grid item as last focused and clears activeCwRowKey, the same two writes
 * ContentItemFocus makes, without any callbacks.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

internal class FocusedGridItemReset(
    private val lastFocusedGridItemKey: MutableState<String?>,
    private val itemKey: String,
    private val activeCwRowKey: MutableState<String?>
) {
    operator fun invoke() {
            lastFocusedGridItemKey.value = itemKey
            activeCwRowKey.value = null
        }
    }
