package com.sysalin.tv.ui.components

import androidx.compose.foundation.basicMarquee
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.tv.material3.Text

import com.sysalin.tv.ui.util.contentLayoutDirection

/**
 * The marquee stops after this many passes instead of looping forever.
 */
const val MarqueeIterations = 3

// Marquee scroll speed, in dp per second.
private val MarqueeVelocity = 45.dp

/**
 * A single-line text composable whose content auto-scrolls horizontally while
 * [isFocused] is true, and is ellipsized otherwise.
 *
 * When the layout direction derived from the text's own content differs from the
 * current layout direction, the text is rendered with the content's direction
 * (so the marquee scroll direction follows it as well).
 */
@Composable
fun FocusMarqueeText(
    text: String,
    isFocused: Boolean,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
) {
    val systemLayoutDirection = LocalLayoutDirection.current
    // Keyed on text, so the direction is worked out again only when the text changes.
    val contentLayoutDirection = remember(text) {
        contentLayoutDirection(text)
    }

    val renderedModifier = if (isFocused) {
        modifier.basicMarquee(
            iterations = MarqueeIterations,
            velocity = MarqueeVelocity,
        )
    } else {
        modifier
    }

    // Shared by both layout-direction branches below.
    val content = @Composable {
        Text(
            text = text,
            maxLines = 1,
            softWrap = false,
            overflow = if (isFocused) TextOverflow.Clip else TextOverflow.Ellipsis,
            style = style,
            color = color,
            modifier = renderedModifier,
            textAlign = align,
        )
    }

    // Only switch layout direction when the text's own direction differs, so right-to-left text
    // scrolls and aligns in its own direction without a nested provider for every item.
    if (contentLayoutDirection != systemLayoutDirection) {
        CompositionLocalProvider(
            LocalLayoutDirection provides contentLayoutDirection,
        ) { content() }
    } else {
        content()
    }
}
