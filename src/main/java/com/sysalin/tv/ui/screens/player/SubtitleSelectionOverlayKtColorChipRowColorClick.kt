/*
 * Click handler for one color chip that reports its color to onColorSelected as a packed ARGB Int.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal class SubtitleSelectionOverlayKtColorChipRowColorClick(
    private val onColorSelected: (Int) -> Unit,
    private val color: Color
) : () -> Unit {
    override fun invoke() {
        this.onColorSelected.invoke(color.toArgb())
    }
}
