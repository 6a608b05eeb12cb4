/*
 * Fixed stroke widths of 1, 2 and 3 dp, shared by every theme.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.dp

object SysalinStrokes {
    val tokens = SysalinStrokeTokens(
        thin = 1.dp,
        medium = 2.dp,
        heavy = 3.dp
    )
}
