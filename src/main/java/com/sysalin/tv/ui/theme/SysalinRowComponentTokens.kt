/*
 * Groups the padding and spacing sizes, in dp, used to lay out a row.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

data class SysalinRowComponentTokens(
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val itemSpacing: Dp,
    val titleBottomSpacing: Dp
)
