/*
 * Supplies one shared set of corner-radius sizes, in dp, rising from none to full.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.dp

object SysalinRadii {
    val tokens = SysalinRadiusTokens(
        none = 0.dp,
        xxs = 2.dp,
        xs = 4.dp,
        sm = 8.dp,
        md = 12.dp,
        lg = 14.dp,
        xl = 16.dp,
        xxl = 20.dp,
        panel = 28.dp,
        full = 999.dp
    )
}
