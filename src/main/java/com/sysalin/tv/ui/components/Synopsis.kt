/*
 * Shows a media synopsis in two forms on a TV screen. SynopsisDescription renders the text clipped
 * to maxLines and learns from the text layout whether it overflowed. Only then does it become a
 * focusable, clickable button with a "read more" label; its click calls onShowFullDescription, and
 * onTruncationChanged reports each change of the truncation flag. SynopsisOverlay is a full-screen
 * dialog with the title and the whole description in a scrollable pane. The pane takes focus when
 * shown, scrolls with eased steps on up and down keys and draws its own scrollbar.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.screens.ambient.AmbientDialogEffect
import com.sysalin.tv.ui.screens.detail.requestFocusAfterFrames
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.contentTextDirection
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs

@Composable
fun SynopsisDescription(
    description: String,
    onShowFullDescription: () -> Unit,
    modifier: Modifier = Modifier,
    maxLines: Int = 8,
    requester: FocusRequester? = null,
    restoreRequester: FocusRequester? = null,
    description2Requester: FocusRequester? = null,
    onFocusChanged: () -> Unit = {},
    onTruncationChanged: (Boolean) -> Unit = {},
) {
    // Focus state drives both the highlight background and the colour of the "read more" label; it
    // only changes while the focus modifier is attached.
    var isFocused by remember { mutableStateOf(false) }
    // Keyed on description and maxLines, so new text or a new line limit starts again at false
    // until onTextLayout measures it; being saveable, the flag survives recreation of the screen.
    var isTruncated by rememberSaveable(description, maxLines) { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val horizontalPadding = 12.dp

    // Runs on first composition with false and again on each flip, so the caller always hears the
    // current value.
    LaunchedEffect(isTruncated) {
        onTruncationChanged(isTruncated)
    }

    // Only a truncated description is focusable and opens the full text.
    val focusModifier = if (isTruncated) {
        // Shifting left by the same 12dp that padding adds below keeps the text in the same place
        // as the untruncated layout, while the focus background extends past it on both sides.
        Modifier
            .offset(x = -horizontalPadding)
            .then(
                if (requester != null) {
                    Modifier.focusRequester(requester)
                } else {
                    Modifier
                }
            )
            .onFocusChanged { state ->
                isFocused = state.isFocused
                // Fires the callback only when focus is gained, not when it is lost.
                if (state.isFocused) {
                    onFocusChanged()
                }
            }
            .background(
                if (isFocused) Color.White.copy(alpha = 0.1f) else Color.Transparent,
                RoundedCornerShape(8.dp),
            )
            .then(
                if (restoreRequester != null || description2Requester != null) {
                    // Only the directions with a requester are overridden; the other directions
                    // keep default focus search.
                    Modifier.focusProperties {
                        if (restoreRequester != null) {
                            up = restoreRequester
                        }
                        if (description2Requester != null) {
                            down = description2Requester
                        }
                    }
                } else {
                    Modifier
                }
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onShowFullDescription,
            )
            .semantics { role = Role.Button }
            .padding(horizontal = horizontalPadding, vertical = 8.dp)
    } else {
        // An untruncated description gets no focus target, so D-pad navigation passes over it and
        // it cannot be clicked.
        Modifier
    }

    Column(
        modifier = modifier.then(focusModifier)
    ) {
        Text(
            text = description,
            style = MaterialTheme.typography.bodyMedium.copy(
                textDirection = contentTextDirection(description),
            ),
            color = SysalinTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { result ->
                if (result.hasVisualOverflow != isTruncated) {
                    // The guard writes state only on a real change, which avoids recomposing on
                    // every layout pass. Once truncated, the 24dp of horizontal padding narrows
                    // the text, which can only add overflow, so that change alone does not flip
                    // the flag back.
                    isTruncated = result.hasVisualOverflow
                }
            },
        )

        // Shown only when there is more text to reveal.
        if (isTruncated) {
            Text(
                text = stringResource(R.string.hero_synopsis_read_more),
                modifier = Modifier.padding(top = 4.dp),
                color = if (isFocused) {
                    SysalinTheme.colors.textPrimary
                } else {
                    SysalinTheme.extendedColors.textSecondary
                },
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
fun SynopsisOverlay(
    title: String,
    description: String,
    onDismiss: () -> Unit,
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val contentFocusRequester = remember { FocusRequester() }
    // The scroll target is kept apart from scrollState.value, so repeated key presses add to the
    // pending target instead of to the partly animated position.
    var requestedScrollPosition by remember { mutableIntStateOf(0) }
    var scrollAnimationJob by remember { androidx.compose.runtime.mutableStateOf<Job?>(null) }

    // On each new description, any running animation is stopped and both the target and the
    // position go back to the top. The second scrollTo runs after the focus request, so the pane
    // is at the top once focus has landed.
    LaunchedEffect(description) {
        scrollAnimationJob?.cancel()
        requestedScrollPosition = 0
        scrollState.scrollTo(0)
        requestFocusAfterFrames(contentFocusRequester)
        scrollState.scrollTo(0)
    }

    fun requestSmoothScroll(target: Int) {
        // Clamped to the scrollable range: with maxValue 300 and a target of 250, a Down press
        // asks for 370 and gets 300.
        requestedScrollPosition = target.coerceIn(0, scrollState.maxValue)
        // A running animation picks up the new target by itself.
        if (scrollAnimationJob?.isActive == true) return
        // At most one animation job runs; later calls only move requestedScrollPosition, which the
        // loop reads afresh on each frame.
        scrollAnimationJob = scope.launch {
            scrollState.scroll(MutatePriority.Default) {
                while (true) {
                    // Each frame moves a quarter of the remaining distance. From 120 away it moves
                    // 30, then 22.5, and so on. Once a quarter is under one pixel, which happens
                    // within 3 pixels of the target, it moves the whole remainder so the loop
                    // reaches exactly zero.
                    val remaining = requestedScrollPosition - scrollState.value
                    if (remaining == 0) break
                    val step = remaining * 0.25f
                    val delta = if (abs(step) < 1f) remaining.toFloat() else step
                    // Waits for the next frame, giving one step per frame.
                    withFrameNanos { }
                    // Stops when nothing was consumed, for example at either end of the content,
                    // so the loop cannot spin forever.
                    if (scrollBy(delta) == 0f) break
                }
            }
        }
    }

    // With usePlatformDefaultWidth off, the dialog can cover the full screen instead of the
    // platform's default dialog width.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        AmbientDialogEffect(onDismiss)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF070707),
                            Color(0xFF101010),
                            Color(0xFF151515),
                        )
                    )
                )
                .padding(
                    horizontal = SysalinTheme.spacing.xxxl,
                    vertical = SysalinTheme.spacing.xl,
                ),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                )

                // The text pane takes 78% of the width and, through weight, all the height left
                // between the title and the hint.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.78f)
                        .weight(1f)
                        .drawWithContent {
                            drawContent()
                            // Thin scrollbar along the right edge.
                            val maxScroll = scrollState.maxValue.toFloat()
                            // No scrollbar is drawn when the text fits without scrolling.
                            if (maxScroll > 0f) {
                                val viewportHeight = size.height
                                val trackPadding = 8.dp.toPx()
                                val trackHeight = (viewportHeight - 2f * trackPadding).coerceAtLeast(0f)
                                // The thumb's share of the track matches the visible share of the
                                // content. With a 600px viewport, 8px padding (584px track) and
                                // maxScroll 600, the thumb is 584 × 600 / 1200 = 292px, never
                                // under 36dp and never taller than the track.
                                val thumbHeight = (trackHeight * viewportHeight / (viewportHeight + maxScroll))
                                    .coerceAtLeast(36.dp.toPx())
                                    .coerceAtMost(trackHeight)
                                // Scroll progress maps onto the free track length. At value 300 of
                                // 600, the top is 0.5 × (584 − 292) + 8 = 154px.
                                val thumbTop = scrollState.value / maxScroll * (trackHeight - thumbHeight) + trackPadding
                                // Both lines sit 6dp in from the right edge of the pane.
                                val x = size.width - 6.dp.toPx()
                                // Faint full-height track under the thumb.
                                drawLine(
                                    color = Color.White.copy(alpha = 0.07f),
                                    start = Offset(x, trackPadding),
                                    end = Offset(x, viewportHeight - trackPadding),
                                    strokeWidth = 1.dp.toPx(),
                                    cap = StrokeCap.Round,
                                )
                                // Brighter, thicker thumb drawn over the track.
                                drawLine(
                                    color = Color.White.copy(alpha = 0.3f),
                                    start = Offset(x, thumbTop),
                                    end = Offset(x, thumbTop + thumbHeight),
                                    strokeWidth = 2.5.dp.toPx(),
                                    cap = StrokeCap.Round,
                                )
                            }
                        }
                        .onPreviewKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false

                            // Each press moves the target by 120 pixels; holding a key sends
                            // repeated key-down events that keep adding to the target.
                            val step = 120
                            // Up and down are consumed so focus does not leave the pane; other
                            // keys, and key-up events, pass through unhandled.
                            when (event.key) {
                                Key.DirectionUp -> {
                                    requestSmoothScroll(requestedScrollPosition - step)
                                    true
                                }
                                Key.DirectionDown -> {
                                    requestSmoothScroll(requestedScrollPosition + step)
                                    true
                                }
                                else -> false
                            }
                        }
                        .focusRequester(contentFocusRequester)
                        .focusable()
                        .verticalScroll(scrollState),
                ) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            textDirection = contentTextDirection(description),
                        ),
                        color = Color.White.copy(alpha = 0.92f),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = SysalinTheme.spacing.lg),
                    )
                }

                // Small dimmed hint line under the scrollable text.
                Text(
                    text = stringResource(R.string.hero_synopsis_dismiss_hint),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.White.copy(alpha = 0.4f),
                )
            }

        }
    }
}
