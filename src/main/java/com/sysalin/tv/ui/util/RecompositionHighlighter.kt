package com.sysalin.tv.ui.util

import android.content.pm.ApplicationInfo
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext

/**
 * Debug aid: in debuggable builds outlines the element with a colour that shifts from green to red
 * as it recomposes more often. Release builds get the modifier unchanged.
 */
fun Modifier.recompositionHighlighter(): Modifier = composed {
    val debuggable = (LocalContext.current.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    if (!debuggable) return@composed this
    val counter = remember { IntArray(1) }
    // Counted during composition, so each recomposition of the caller bumps it once.
    counter[0]++
    val count = counter[0]
    drawWithContent {
        drawContent()
        val heat = ((count - 1).coerceAtLeast(0) / 10f).coerceAtMost(1f)
        drawRect(
            color = Color(red = heat, green = 1f - heat, blue = 0f, alpha = 0.8f),
            style = Stroke(width = 2f * density),
        )
    }
}
