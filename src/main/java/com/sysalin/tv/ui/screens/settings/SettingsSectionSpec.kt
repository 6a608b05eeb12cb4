package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One entry of the settings rail (TV) or list (phone). A vector [icon] is drawn when set, otherwise
 * the raw SVG [rawIconRes]; [type] names the sub-page to open for integrations and collections.
 */
data class SettingsSectionSpec(
    val category: SettingsCategory,
    val title: String,
    val icon: ImageVector? = null,
    val rawIconRes: Int? = null,
    val destination: SettingsSectionDestination = SettingsSectionDestination.Inline,
    val type: String? = null,
)
