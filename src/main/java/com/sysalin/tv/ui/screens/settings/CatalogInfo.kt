package com.sysalin.tv.ui.screens.settings

/** A home catalog the layout settings can list: its row key, its name and the addon it comes from. */
data class CatalogInfo(
    val key: String,
    val catalogName: String,
    val addonName: String,
)
