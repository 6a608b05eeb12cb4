package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysalin.tv.ui.theme.SysalinTheme

/** Indeterminate spinner in the theme's text colour unless [color] is given; 48dp unless sized. */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = SysalinTheme.colors.textPrimary,
) {
    CircularProgressIndicator(
        // A size in the caller's modifier comes first and so wins over the default.
        modifier = modifier.size(48.dp),
        color = color,
        strokeWidth = SysalinTheme.strokes.heavy,
        trackColor = Color.Transparent,
    )
}
