/*
 * Bundles a card width and height in Dp as one comparable value.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.ui.unit.Dp

internal data class ModernCatalogCardMetrics(
    val width: Dp,
    val height: Dp
)
