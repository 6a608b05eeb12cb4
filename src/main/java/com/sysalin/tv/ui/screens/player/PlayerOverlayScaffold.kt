/*
 * Draws a full-screen player overlay that fades in and out, darkens the video with layered
 * gradients and an optional scrim, and shows the caller's content at the top start with an
 * optional top-end slot. When captureKeys is on, the outer box takes focus once visible. It turns
 * Back or Escape into onDismiss, and also the center or Enter keys if dismissOnCenter is set. A
 * tap on the background can dismiss it too.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent

@Composable
fun PlayerOverlayScaffold(
    visible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    captureKeys: Boolean = true,
    dismissOnCenter: Boolean = false,
    dismissOnBackgroundClick: Boolean = false,
    scrimColor: Color = Color.Black.copy(alpha = 0.34f),
    contentPadding: PaddingValues = PaddingValues(),
    topEnd: @Composable (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis = 250)),
        exit = fadeOut(animationSpec = tween(durationMillis = 200))
    ) {
        // Both are remembered inside the animated content, so they are created again each time the
        // overlay enters.
        val focusRequester = remember { FocusRequester() }
        // Used only so the background click can run with no ripple (indication = null).
        val interactionSource = remember { MutableInteractionSource() }

        // Keyed on visible and captureKeys, so focus is requested again when either changes.
        // runCatching swallows a failing requestFocus, such as when the requester is not attached
        // yet.
        LaunchedEffect(visible, captureKeys) {
            if (visible && captureKeys) {
                runCatching { focusRequester.requestFocus() }
            }
        }

        val clickableModifier = if (dismissOnBackgroundClick) {
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onDismiss
            )
        } else {
            Modifier
        }

        val keyModifier = if (captureKeys) {
            Modifier
                .focusRequester(focusRequester)
                .onKeyEvent { event ->
                    val nativeEvent = event.nativeKeyEvent
                    // Only key-down is handled, and key-up returns false, so one press dismisses
                    // once rather than twice.
                    if (nativeEvent.action != NativeKeyEvent.ACTION_DOWN) return@onKeyEvent false
                    when (nativeEvent.keyCode) {
                        NativeKeyEvent.KEYCODE_DPAD_CENTER,
                        NativeKeyEvent.KEYCODE_ENTER,
                        NativeKeyEvent.KEYCODE_NUMPAD_ENTER -> {
                            // Without dismissOnCenter the key is not consumed, so it reaches other
                            // handlers.
                            if (dismissOnCenter) {
                                onDismiss()
                                true
                            } else {
                                false
                            }
                        }
                        // Back and Escape always dismiss and are consumed whenever keys are
                        // captured.
                        NativeKeyEvent.KEYCODE_BACK,
                        NativeKeyEvent.KEYCODE_ESCAPE -> {
                            onDismiss()
                            true
                        }
                        else -> false
                    }
                }
                .focusable()
        } else {
            Modifier
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(clickableModifier)
                .then(keyModifier)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithCache {
                        // drawWithCache builds both brushes once per size rather than every frame.
                        // The left edge is 88% black, fading to clear at the right.
                        val horizontalGradient = Brush.horizontalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.88f),
                                Color.Transparent
                            )
                        )
                        // Darkens the top. It is 60% black at the top, 40% at 30% of the height,
                        // 20% at 60%, and clear at the bottom.
                        val verticalGradient = Brush.verticalGradient(
                            0f to Color.Black.copy(alpha = 0.60f),
                            0.3f to Color.Black.copy(alpha = 0.40f),
                            0.6f to Color.Black.copy(alpha = 0.20f),
                            1f to Color.Transparent
                        )
                        // Each layer paints over the last: horizontal first, then the scrim, then
                        // vertical. The scrim is skipped when fully transparent.
                        onDrawBehind {
                            drawRect(horizontalGradient)
                            if (scrimColor.alpha > 0f) {
                                drawRect(scrimColor)
                            }
                            drawRect(verticalGradient)
                        }
                    }
                    .padding(contentPadding),
                contentAlignment = Alignment.TopStart
            ) {
                if (topEnd != null) {
                    Box(modifier = Modifier.align(Alignment.TopEnd)) {
                        topEnd()
                    }
                }

                // content is emitted after topEnd, so it draws above it wherever they overlap.
                content()
            }
        }
    }
}
