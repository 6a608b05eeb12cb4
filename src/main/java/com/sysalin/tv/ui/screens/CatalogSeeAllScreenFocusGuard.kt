package com.sysalin.tv.ui.screens

import androidx.compose.runtime.MutableState

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenFocusGuard(
    private val itemFocusKey: String,
    private val shouldRestoreFocus: MutableState<Boolean>,
    private val focusedItemKey: MutableState<String?>,
    ) : () -> Unit {
    /**
     * Called on every focus change of a grid card.
     */
    override fun invoke() {
        val currentTrackedKey = focusedItemKey.value
        // While a focus restore is pending, only the tracked item may update the key.
        if (shouldRestoreFocus.value &&
            currentTrackedKey != null &&
            itemFocusKey != currentTrackedKey
        ) {
            // Keeps cards that briefly take focus during scrolling from overwriting the restore
            // target; with no tracked key, any card may set it.
            return
        }
        focusedItemKey.value = itemFocusKey
    }
}
