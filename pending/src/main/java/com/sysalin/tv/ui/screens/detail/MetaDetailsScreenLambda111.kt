/*
 * Supplies backdrop drawing for either a plain draw modifier or a cached one, reading the same
 * alpha state and bitmap on both paths.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

// classId 0 draws the bitmap directly, any other value builds a cached draw block.
class MetaDetailsScreenLambda111(@JvmField val alphaState: State<Any?>, @JvmField val bitmap: ImageBitmap, @JvmField val classId: Int) : (Any?) -> Any? {
    public override fun invoke(scope: Any?): Any? {
        return when (classId) {
            // The scope type must match classId; a scope of the wrong kind throws at the cast.
            0 -> drawBackdropBitmap(alphaState, bitmap, scope as DrawScope)
            else -> cacheBackdropDrawing(alphaState, bitmap, scope as CacheDrawScope)
        }
    }
}
