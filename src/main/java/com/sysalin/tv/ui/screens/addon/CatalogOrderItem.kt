/*
 * Describes one catalog row for display: its labels, whether it is disabled and which moves are
 * allowed.
 */
package com.sysalin.tv.ui.screens.addon

data class CatalogOrderItem(
    val key: String,
    val disableKey: String,
    val catalogName: String,
    val addonName: String,
    val typeLabel: String,
    val isDisabled: Boolean,
    val canMoveUp: Boolean,
    val canMoveDown: Boolean
)
