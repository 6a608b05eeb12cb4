/*
 * Renders a TV filter chip for a source whose look depends on a selected flag and a
 * SourceChipStatus. An error status tints the fill, border and label, and starts a one-shot
 * pulse-and-shake animation. A loading status passes true to the label's shimmer modifier, and
 * success keeps the plain theme colors. Focus is tracked locally from the chip's focus events and
 * feeds the label color. Both Animatable values are read only inside graphicsLayer, so the
 * animation moves and fades the chip without changing its layout.
 */
package com.sysalin.tv.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.FilterChip
import androidx.tv.material3.FilterChipDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.contentTextDirection

@Composable
fun SourceStatusFilterChip(
    name: String,
    isSelected: Boolean,
    status: SourceChipStatus = SourceChipStatus.SUCCESS,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Kept in sync by onFocusChanged below. It starts false, so the first frame uses the unfocused
    // label color.
    var isFocused by remember { mutableStateOf(false) }
    val isError = status == SourceChipStatus.ERROR
    val isLoading = status == SourceChipStatus.LOADING

    // Horizontal offset in pixels, applied as translationX. It rests at 0.
    val shakeOffsetPx = remember { Animatable(0f) }
    // Alpha multiplier for the whole chip. It rests at 1 and dips to 0.9 during the error pulse.
    val alphaPulse = remember { Animatable(1f) }

    // Brief pulse followed by a horizontal shake when the chip enters the error state.
    LaunchedEffect(isError) {
        // The effect restarts whenever isError flips, which cancels any running animation.
        // Snapping first means a chip that leaves the error state mid-shake returns straight to
        // rest instead of staying offset or faded.
        shakeOffsetPx.snapTo(0f)
        alphaPulse.snapTo(1f)
        // Non-error statuses stop after the reset, so success and loading chips never animate
        // here.
        if (!isError) return@LaunchedEffect

        // The pulse takes 120 ms down and 160 ms back, 280 ms in all, and the shake starts only
        // after it ends.
        alphaPulse.animateTo(
            targetValue = 0.9f,
            animationSpec = tween(durationMillis = 120, easing = FastOutSlowInEasing)
        )
        alphaPulse.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 160, easing = FastOutSlowInEasing)
        )
        // The shake swings to 3, -3, 2, -2 and then 0 px, each step easing from where the previous
        // one stopped. The five steps last 80+110+90+90+140 = 510 ms, so the whole error cue runs
        // about 790 ms.
        shakeOffsetPx.animateTo(3f, tween(durationMillis = 80, easing = FastOutSlowInEasing))
        shakeOffsetPx.animateTo(-3f, tween(durationMillis = 110, easing = FastOutSlowInEasing))
        shakeOffsetPx.animateTo(2f, tween(durationMillis = 90, easing = FastOutSlowInEasing))
        shakeOffsetPx.animateTo(-2f, tween(durationMillis = 90, easing = FastOutSlowInEasing))
        shakeOffsetPx.animateTo(0f, tween(durationMillis = 140, easing = FastOutSlowInEasing))
    }

    // Error takes priority over focus and selection, so an errored chip keeps the error label
    // color in every state. A selected chip's fill is see-through over the dark screen: its label
    // is light, the focused chip's light fill takes onSecondary.
    val labelColor = when {
        // The first matching branch wins. For example, a focused, selected chip in error still
        // gets the error color.
        isError -> SysalinTheme.colors.error
        isFocused -> SysalinTheme.colors.onSecondary
        isSelected -> SysalinTheme.colors.textPrimary
        else -> SysalinTheme.colors.textSecondary
    }

    // Clicks pass through the isEnabled check, so the caller's onClick never runs while isEnabled
    // is false. In error, each container state gets its own tint alpha: 0.05 resting, 0.07
    // pressed, 0.08 focused and 0.09 disabled.
    FilterChip(
        selected = isSelected,
        onClick = {
            if (isEnabled) onClick()
        },
        // Long-pressing an unselected, enabled chip triggers the optional callback.
        onLongClick = if (onLongClick != null) {
            { if (!isSelected && isEnabled) onLongClick() }
        } else null,
        modifier = modifier
            .graphicsLayer {
                // These values are read inside the layer block, so animation frames redraw the
                // chip without recomposing it.
                alpha = alphaPulse.value
                translationX = shakeOffsetPx.value
            }
            .onFocusChanged {
                // This is the only writer of isFocused, which the label color reads.
                isFocused = it.isFocused
            },
        shape = FilterChipDefaults.shape(
            shape = RoundedCornerShape(20.dp)
        ),
        colors = FilterChipDefaults.colors(
            containerColor = if (isError) SysalinTheme.colors.error.copy(alpha = 0.05f) else SysalinTheme.colors.backgroundCard,
            contentColor = labelColor,
            focusedContainerColor = if (isError) SysalinTheme.colors.error.copy(alpha = 0.08f) else SysalinTheme.colors.secondary,
            focusedContentColor = labelColor,
            pressedContainerColor = if (isError) SysalinTheme.colors.error.copy(alpha = 0.07f) else SysalinTheme.colors.secondary,
            pressedContentColor = labelColor,
            disabledContainerColor = if (isError) SysalinTheme.colors.error.copy(alpha = 0.09f) else SysalinTheme.colors.secondary,
            disabledContentColor = labelColor,
        ),
        border = FilterChipDefaults.border(
            border = Border(
                border = BorderStroke(SysalinTheme.spacing.hairline, if (isError) SysalinTheme.colors.error.copy(alpha = 0.7f) else SysalinTheme.colors.border),
                shape = RoundedCornerShape(20.dp)
            ),
            focusedBorder = Border(
                border = if (isError) BorderStroke(SysalinTheme.spacing.xxs, SysalinTheme.colors.error.copy(alpha = 0.8f)) else SysalinTheme.focusRing.border(SysalinTheme.spacing.xxs),
                shape = RoundedCornerShape(20.dp)
            ),
            selectedBorder = Border(
                border = BorderStroke(SysalinTheme.spacing.hairline, if (isError) SysalinTheme.colors.error.copy(alpha = 0.75f) else SysalinTheme.colors.primary),
                shape = RoundedCornerShape(20.dp)
            ),
            focusedSelectedBorder = Border(
                border = if (isError) BorderStroke(SysalinTheme.spacing.xxs, SysalinTheme.colors.error.copy(alpha = 0.8f)) else SysalinTheme.focusRing.border(SysalinTheme.spacing.xxs),
                shape = RoundedCornerShape(20.dp)
            )
        )
    ) {
        // The text direction comes from contentTextDirection applied to the name itself. The color
        // is set directly so the label always uses labelColor.
        Text(
            text = name,
            style = MaterialTheme.typography.labelLarge.copy(textDirection = contentTextDirection(name)),
            color = labelColor,
            modifier = Modifier.shimmer(isLoading)
        )
    }
}
