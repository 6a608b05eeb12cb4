/*
 * Measures each prescanned subtitle text off the main thread with one shared anti-aliased Paint
 * via measureSubtitleBlockPx, and returns the largest width.
 */
package com.sysalin.tv.ui.screens.player

import android.graphics.Paint
import androidx.compose.runtime.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun widestSubtitleWidth(
    prescannedSubtitleTexts: State<List<String>>,
    metrics: SubtitleTextMetrics
): Float = withContext(Dispatchers.Default) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // maxOf throws NoSuchElementException on an empty list, so at least one text is required.
    prescannedSubtitleTexts.value.maxOf { rawText ->
        measureSubtitleBlockPx(paint, rawText, metrics)
    }
}
