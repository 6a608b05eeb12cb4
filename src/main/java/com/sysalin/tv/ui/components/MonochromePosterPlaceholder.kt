/*
 * Draws a placeholder for a poster: a card-colored background with a centered circular play badge.
 * The outer box fills its parent and paints a near-opaque vertical gradient. Two circles are
 * centered on top of it: a thin ring, and a slightly smaller white disc that holds a play icon.
 * All colors and most sizes come from SysalinTheme, so the placeholder follows the active theme.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import com.sysalin.tv.ui.theme.SysalinTheme

@Composable
fun MonochromePosterPlaceholder(
    modifier: Modifier = Modifier
) {
    val backgroundColor = SysalinTheme.colors.backgroundCard
    // The outer ring uses the tertiary text color at 0.28 alpha, which makes it more visible than
    // the disc's own 0.18 border.
    val ringColor = SysalinTheme.colors.textTertiary.copy(alpha = 0.28f)
    val playAccent = SysalinTheme.colors.textTertiary.copy(alpha = 0.18f)
    // Keyed on the card color, so the gradient brush is rebuilt only when that color changes, not
    // on every recomposition.
    val backgroundBrush = remember(backgroundColor) {
        Brush.verticalGradient(
            colors = listOf(
                backgroundColor.copy(alpha = 0.92f),
                backgroundColor.copy(alpha = 0.98f)
            )
        )
    }

    // TopStart is only a default here: both circles below override it with Center.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(brush = backgroundBrush),
        contentAlignment = Alignment.TopStart
    ) {
        // The 46dp ring around the 42dp disc leaves a 2dp gap on each side.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(46.dp)
                .border(width = SysalinTheme.spacing.hairline, color = ringColor, shape = CircleShape)
        )
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(42.dp)
                .background(
                    color = Color.White.copy(alpha = 0.92f),
                    shape = CircleShape
                )
                .border(
                    width = SysalinTheme.spacing.hairline,
                    color = playAccent,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon is tinted with the card color so it stands out on the white disc; its null
            // contentDescription marks it as decorative for accessibility services.
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                tint = backgroundColor.copy(alpha = 0.8f),
                modifier = Modifier
                    .size(SysalinTheme.spacing.xl)
                    .offset(x = SysalinTheme.spacing.hairline)
            )
        }
    }
}
