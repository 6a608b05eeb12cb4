package com.sysalin.tv.ui.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import com.sysalin.tv.ui.theme.SysalinRadii
import com.sysalin.tv.ui.theme.SysalinSizes
import com.sysalin.tv.ui.theme.SysalinStrokes

/**
 * Size and focus look of a poster card. The defaults are the theme's portrait poster (2:3), a
 * medium corner radius and a medium focus ring.
 */
@Immutable
data class PosterCardStyle(
    val width: Dp = SysalinSizes.tokens.card.posterWidth,
    val height: Dp = SysalinSizes.tokens.card.posterHeight,
    val cornerRadius: Dp = SysalinRadii.tokens.md,
    val focusedBorderWidth: Dp = SysalinStrokes.tokens.medium,
    val focusedScale: Float = 1.02f,
)
