/*
 * Holds one catalog's ordering key, its disable keys (the legacy one is optional) and its display
 * labels.
 */
package com.sysalin.tv.ui.screens.addon

internal data class CatalogOrderEntry(
    val key: String,
    val disableKey: String,
    val legacyDisableKey: String? = null,
    val catalogName: String,
    val addonName: String,
    val typeLabel: String
)
