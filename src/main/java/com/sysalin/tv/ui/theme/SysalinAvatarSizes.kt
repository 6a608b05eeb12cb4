/*
 * Avatar sizes in Dp for each size step, plus two profile variants.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

data class SysalinAvatarSizes(
    val sm: Dp,
    val md: Dp,
    val lg: Dp,
    val xl: Dp,
    val profile: Dp,
    val profileCompact: Dp
)
