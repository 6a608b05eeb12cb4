package com.sysalin.tv.ui.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.caverock.androidsvg.SVG
import kotlin.math.roundToInt

private const val DEFAULT_SVG_SIZE_PX = 96

/**
 * Renders an SVG from res/raw once into a bitmap whose longer side is [sizePx] (aspect ratio kept)
 * and remembers it as a painter. A resource that can't be read or parsed paints nothing.
 */
@Composable
fun rememberRawSvgPainter(@RawRes resId: Int, sizePx: Int = DEFAULT_SVG_SIZE_PX): Painter {
    val resources = LocalContext.current.resources
    return remember(resId, sizePx) { renderRawSvg(resources, resId, sizePx.coerceAtLeast(1)) }
}

/** As above, sized in dp for the current density. */
@Composable
fun rememberRawSvgPainter(@RawRes iconRes: Int, size: Dp): Painter {
    val sizePx = with(LocalDensity.current) { size.roundToPx() }
    return rememberRawSvgPainter(resId = iconRes, sizePx = sizePx)
}

private fun renderRawSvg(resources: Resources, resId: Int, sizePx: Int): Painter {
    val svg = runCatching { SVG.getFromResource(resources, resId) }.getOrNull()
        ?: return ColorPainter(Color.Transparent)
    val ratio = svg.documentAspectRatio.takeIf { it > 0f }
        ?: svg.documentViewBox?.let { box -> if (box.height() > 0f) box.width() / box.height() else null }
        ?: 1f
    val width = if (ratio >= 1f) sizePx else (sizePx * ratio).roundToInt().coerceAtLeast(1)
    val height = if (ratio >= 1f) (sizePx / ratio).roundToInt().coerceAtLeast(1) else sizePx
    if (svg.documentViewBox == null && svg.documentWidth > 0f && svg.documentHeight > 0f) {
        // Without a viewBox the document would draw at its own size instead of scaling to fit.
        svg.setDocumentViewBox(0f, 0f, svg.documentWidth, svg.documentHeight)
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    svg.renderToCanvas(Canvas(bitmap), RectF(0f, 0f, width.toFloat(), height.toFloat()))
    return BitmapPainter(bitmap.asImageBitmap())
}
