/*
 * Holds two stateless composable lambdas used as AnimatedContent and AnimatedVisibility content.
 * They are kept in a singleton so the same instances are passed on every composition.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

object ComposableSingletonsPartyPanel {
    /**
     * A null title emits nothing, so AnimatedContent animates to empty content. Otherwise the
     * single-line white text gets a zero-offset black shadow with blur radius 2, which forms a
     * halo around the glyphs rather than a drop shadow.
     */
    internal val shadowedTitle: @Composable AnimatedContentScope.(String?) -> Unit = { targetState ->
        targetState?.let {
            Text(
                text = targetState,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        shadow =
                            Shadow(
                                color = Color.Black.copy(alpha = 0.8f),
                                offset = Offset.Zero,
                                blurRadius = 2f,
                            ),
                    ),
            )
        }
    }

    /**
     * Only forwards to HostOnlyNote. The AnimatedVisibilityScope receiver lets the lambda be
     * passed directly as visibility content.
     */
    internal val hostOnlyNote: @Composable AnimatedVisibilityScope.() -> Unit = {
        HostOnlyNote()
    }
}
