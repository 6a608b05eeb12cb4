package com.sysalin.tv.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * One shimmer phase (0 to 1, repeating) shared by every placeholder card of a list, so all
 * loading cards sweep in step and a single animation drives them. [label] names the transition.
 */
@Composable
fun rememberPlaceholderShimmerOffsetState(label: String): State<Float> {
    val transition = rememberInfiniteTransition(label = label)
    return transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 2400, easing = LinearEasing)),
        label = "${label}_offset",
    )
}
