package com.sysalin.tv.ui.screens.mobile

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A bottom-nav destination. Its icon comes from [iconRes] or [icon].
 */
internal data class MobileNavEntry(
    val route: String,
    val label: String,
    val iconRes: Int? = null,
    val icon: ImageVector? = null,
)
