/*
 * Pairs a focus key with its ModernPayload as one value, compared by both fields.
 */
package com.sysalin.tv.ui.screens.home

data class FocusedCatalogSelection(
    val focusKey: String,
    val payload: ModernPayload
)
