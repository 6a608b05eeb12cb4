/*
 * Forwards a focused catalog selection to the change callback only when it differs from the
 * current one.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State

private class CatalogSelectionFocusHandler(
    private val focusedCatalogSelection: State<FocusedCatalogSelection?>,
    private val onFocusedCatalogSelectionChange: (FocusedCatalogSelection?) -> Unit,
    private val onFocusedHeroMediaNonceChange: (Int) -> Unit,
    private val focusedHeroMediaNonce: State<Int>
) : (FocusedCatalogSelection) -> Unit {
    override fun invoke(selection: FocusedCatalogSelection) {
        val item = selection.payload
        val isCollectionFolder = item is ModernPayload.CollectionFolder
        // A collection folder is forwarded even when it equals the current selection, and it bumps
        // the hero media nonce (3 becomes 4), so the nonce changes either way.
        if (focusedCatalogSelection.value != selection || isCollectionFolder) {
            onFocusedCatalogSelectionChange(selection)
            if (isCollectionFolder) {
                onFocusedHeroMediaNonceChange(focusedHeroMediaNonce.value + 1)
            }
        }
    }
}
