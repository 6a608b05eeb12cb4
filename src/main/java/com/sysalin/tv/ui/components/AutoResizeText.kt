package com.sysalin.tv.ui.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalTextStyle

/**
 * Renders single-line text that automatically shrinks its font size from the style's
 * font size (14.sp when the style's size is not given in sp) down to [minFontSize]
 * when the text is wider than the available space.
 *
 * Pass [align] when the parent imposes a definite width so that single-line labels
 * are aligned within that width rather than left-anchored.
 */
@Composable
fun AutoResizeText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    minFontSize: TextUnit = 9.sp,
    align: TextAlign? = null,
) {
    // Only an sp size can serve as the auto-size ceiling, so an em or unspecified size
    // (TextUnit.Unspecified) falls back to 14.sp.
    val maxFontSize = if (style.fontSize.type == TextUnitType.Sp) style.fontSize else 14.sp
    // Keyed on style and align so the copy is made only when either changes, not on every
    // recomposition.
    val resolvedStyle = remember(style, align) {
        if (align != null) style.copy(textAlign = align) else style
    }
    BasicText(
        text = text,
        modifier = modifier,
        style = resolvedStyle,
        color = ColorProducer { color },
        overflow = TextOverflow.Clip,
        softWrap = false,
        maxLines = 1,
        autoSize = remember(minFontSize, maxFontSize) {
            // Tries sizes from maxFontSize down in 1.sp steps and keeps the largest that fits;
            // with a 14.sp style and 9.sp minimum that is 14, 13 … 9. Text still too wide at
            // minFontSize is clipped, not wrapped or ellipsized.
            TextAutoSize.StepBased(
                minFontSize = minFontSize,
                maxFontSize = maxFontSize,
                stepSize = 1.sp,
            )
        },
    )
}
