/*
 * Overlays fading bands at the top and bottom edges of a scrolling settings list. Each band
 * appears or disappears with a fade as the list state reports room to scroll in that direction.
 * Both bands blend into the theme background, so the list seems to run under them.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Fades at the top and bottom edge of a settings list while more of it lies above or below.
 * Placed in the Box that holds the list.
 */
@Composable
fun BoxScope.SettingsVerticalScrollIndicators(state: LazyListState) {
    // Read once here so both gradients blend into the screen colour behind the list.
    val background = SysalinTheme.colors.background
    // canScrollBackward is true whenever the list is past its start, so the top band hides once
    // the first item is fully back at the top.
    AnimatedVisibility(
        visible = state.canScrollBackward,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = Modifier.align(Alignment.TopCenter),
    ) {
        // A 24dp band that is opaque background at the top edge and fades to transparent downward
        // over the list.
        Box(
            Modifier.fillMaxWidth().height(24.dp)
                .background(Brush.verticalGradient(listOf(background, Color.Transparent)))
        )
    }
    // canScrollForward turns false once the last item is fully shown, which removes the bottom
    // band at the end of the list.
    AnimatedVisibility(
        visible = state.canScrollForward,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = Modifier.align(Alignment.BottomCenter),
    ) {
        // The gradient is reversed, so this band is opaque at the bottom edge and transparent
        // toward the list.
        Box(
            Modifier.fillMaxWidth().height(24.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, background)))
        )
    }
}
