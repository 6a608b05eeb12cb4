/*
 * Bundles the home layout, its hero catalog keys and seven on/off display flags into one value
 * that only this file can use.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.HomeLayout

private data class CoreLayoutPrefs(
    val layout: HomeLayout,
    val heroCatalogKeys: List<String>,
    val heroSectionEnabled: Boolean,
    val posterLabelsEnabled: Boolean,
    val catalogAddonNameEnabled: Boolean,
    val catalogTypeSuffixEnabled: Boolean,
    val classicFocusGradientEnabled: Boolean,
    val hideUnreleasedContent: Boolean,
    val showFullReleaseDate: Boolean
)
