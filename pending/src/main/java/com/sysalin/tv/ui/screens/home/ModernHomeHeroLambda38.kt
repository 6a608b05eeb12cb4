/*
 * Builds cached draw logic from a colour, a callback and a flag for use as a CacheDrawScope
 * receiver. The two public constructors take the same parameter types in a different order, and
 * that order alone sets classId: callback first gives 0, colour first gives 1.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.createHandleImage

import com.sysalin.tv.ui.components.TrailerPlayerLambda8

class ModernHomeHeroLambda38 private constructor(private val classId: Int, private val callback: () -> Unit, private val color: Color,private val flag: Boolean) : CacheDrawScope.() -> DrawResult {
    constructor(color: Color, callback: () -> Unit,flag: Boolean) : this(1,callback,color,flag)
    constructor(callback: () -> Unit, color: Color, flag: Boolean) : this(0,callback,color,flag)

    override fun invoke(scope: CacheDrawScope): DrawResult = when(classId) {
        0 -> heroLambda27(callback,color,flag,scope)
        else -> {
            // Half of the cached area's width in pixels is passed along, so a 48-pixel-wide area
            // yields 24.
            val handleImage: ImageBitmap = createHandleImage(scope.size.width / 2f, scope)
            // SrcIn keeps the tint only where the drawn image has coverage, so the image's shape
            // is filled with color.
            val colourFilter = BlendModeColorFilter(color, BlendMode.SrcIn)
            // The image and filter are built when the cache block runs, and TrailerPlayerLambda8
            // receives them for every content draw until the cache is rebuilt.
            scope.onDrawWithContent(TrailerPlayerLambda8(callback,flag,handleImage,colourFilter,1))
        }
    }
}
