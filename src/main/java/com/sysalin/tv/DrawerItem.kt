package com.sysalin.tv

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One entry of the navigation drawer (TV sidebar, phone tab bar): the route it opens, its label,
 * and its icon as a drawable resource or a vector.
 */
data class DrawerItem(
    val route: String,
    val label: String,
    val iconRes: Int? = null,
    val icon: ImageVector? = null,
)
