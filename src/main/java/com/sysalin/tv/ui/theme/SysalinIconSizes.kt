/*
 * Holds five icon dimensions as one immutable value, each required at construction.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

data class SysalinIconSizes(
    val xs: Dp,
    val sm: Dp,
    val md: Dp,
    val lg: Dp,
    val xl: Dp,
)
