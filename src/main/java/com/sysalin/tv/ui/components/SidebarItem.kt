package com.sysalin.tv.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Represents a sidebar navigation item.
 */
data class SidebarItem(
    val route: String,
    val label: String,
    val icon: ImageVector
)
