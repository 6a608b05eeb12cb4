package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Component tokens for Sysalin's dialog layout.
 *
 * @property maxWidth Maximum width of the dialog container.
 * @property contentPadding Internal padding between the container edge and content.
 * @property cornerRadius Corner radius of the dialog surface.
 * @property actionSpacing Spacing between action buttons.
 */
data class SysalinDialogComponentTokens(
    val maxWidth: Dp,
    val contentPadding: Dp,
    val cornerRadius: Dp,
    val actionSpacing: Dp,
)
