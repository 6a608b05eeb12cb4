/*
 * Stacks a shadowed, accent-filled circle and a tinted check icon. The outer size and the icon
 * size are set separately.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.theme.accentBrush

/**
 * Circular checkmark badge on the accent brush with a shadow, used to
 * flag watched items.
 */
@Composable
fun WatchedMarker(
    modifier: Modifier = Modifier,
    size: Dp = 21.dp,
    iconSize: Dp = 20.dp,
) {
    val palette = SysalinTheme.palette
    // One shape value serves both shadow and background, so the shadow outline matches the filled
    // circle exactly.
    val shape = CircleShape
    // Modifier order sets the layering: the caller's modifier, then the fixed size, then the
    // shadow, then the fill inside that same circle.
    Box(
        modifier = modifier
            .size(size)
            .shadow(
                elevation = 10.dp,
                shape = shape,
                spotColor = Color.Transparent,
            )
            .background(palette.accentBrush(), shape),
        contentAlignment = Alignment.Center,
    ) {
        // With the defaults, the 20 dp icon leaves 0.5 dp on each side of the 21 dp circle. The
        // content description comes from a string resource.
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = stringResource(R.string.episodes_cd_watched),
            tint = palette.onSecondary,
            modifier = Modifier.size(iconSize),
        )
    }
}
