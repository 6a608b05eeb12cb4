/*
 * Value type pairing a button's label and color with an integer button code.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.graphics.Color

data class FaceButton(
    val label: String,
    val button: Int,
    val color: Color,
)
