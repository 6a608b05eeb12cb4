/*
 * Private value pairing badge and subtitle text with start and end colors.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.graphics.Color

private data class ConsoleStyle(
    val badge: String,
    val subtitle: String,
    val start: Color,
    val end: Color,
)
