package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.ui.screens.mobile.clickSemanticNodeAt
import kotlinx.coroutines.delay

/**
 * Invisible touch surface laid over the phone player's video.
 *
 * One tap reports [onTap] unless a semantics node at that point takes the click, a double
 * tap on either half calls the matching double-tap handler (or falls back to [onTap]), and
 * a vertical swipe reports its direction through [onSwipe].
 */
@Composable
fun PhonePlayerTouchLayer(
    modifier: Modifier = Modifier,
    onTap: () -> Unit,
    onDoubleTapLeft: (() -> Unit)? = null,
    onDoubleTapRight: (() -> Unit)? = null,
    leftLabel: String = "\u221210 s",
    rightLabel: String = "+10 s",
    /** Vertical swipes: +1 = swiped up, -1 = swiped down. */
    onSwipe: ((direction: Int) -> Unit)? = null,
) {
    // The pointerInput blocks are keyed on Unit and never restart, so they read the handlers
    // through these updated states; capturing the parameters directly would keep calling the first
    // lambdas passed in.
    val tap by rememberUpdatedState(onTap)
    val left by rememberUpdatedState(onDoubleTapLeft)
    val right by rememberUpdatedState(onDoubleTapRight)
    val swipe by rememberUpdatedState(onSwipe)
    // Brief tint over the half that was double-tapped, so the skip reads.
    val flashSide = remember { mutableIntStateOf(0) } // -1 left, +1 right
    val flashId = remember { mutableIntStateOf(0) }
    var showFlash by remember { mutableStateOf(false) }

    // Each double tap bumps flashId, which restarts this effect, so a second skip within 550 ms
    // extends the flash instead of being cut short by the first timer. The initial 0 means no
    // flash has happened yet.
    LaunchedEffect(flashId.intValue) {
        if (flashId.intValue == 0) return@LaunchedEffect
        showFlash = true
        delay(550)
        showFlash = false
    }

    // The whole surface is one receiver: a single tap goes to onTap, a double tap
    // goes to the matching half's handler and falls back to a plain tap when that side
    // has no double-tap handler.
    val view = LocalView.current
    // Stays null until the first layout pass; a tap before then skips the semantics lookup and
    // goes straight to onTap.
    var coords by remember { mutableStateOf<LayoutCoordinates?>(null) }
    Box(
        modifier = modifier
            .fillMaxSize()
            // Track our position in the window so single-tap hit-testing can map a local
            // offset to root-space.
            .onGloballyPositioned { coords = it }
            .pointerInput(Unit) {
                // detectTapGestures waits out the double-tap timeout before reporting a single tap
                // once onDoubleTap is set, so plain taps arrive with a short delay.
                detectTapGestures(
                    onTap = { offset ->
                        // Single tap: if a semantics node at this point takes the click, leave
                        // it at that; otherwise report a plain tap.
                        val c = coords
                        val onControl = c != null &&
                            clickSemanticNodeAt(view, c.localToRoot(offset))
                        if (!onControl) tap()
                    },
                    onDoubleTap = { offset ->
                        if (offset.x < size.width / 2f) {
                            // Copy to a local so the null check and the call see the same handler
                            // even if a recomposition swaps it in between.
                            val onLeft = left
                            // The side is set before the id is bumped, so the restarted effect and
                            // the pill always see the side of the latest double tap.
                            if (onLeft != null) { onLeft(); flashSide.intValue = -1; flashId.intValue++ }
                            else tap()
                        } else {
                            val onRight = right
                            if (onRight != null) { onRight(); flashSide.intValue = 1; flashId.intValue++ }
                            else tap()
                        }
                    },
                )
            }
            // Vertical swipe detection, only when a swipe handler is given.
            .then(
                if (onSwipe != null) Modifier.pointerInput(Unit) {
                    // Swipe direction is decided from the drag's net travel at release, not its
                    // peak: dragging up 200 px then back down 150 px nets -50 px.
                    var accumulated = 0f
                    detectVerticalDragGestures(
                        onDragStart = { accumulated = 0f },
                        onDragEnd = {
                            // A drag counts once it covers 12% of the layer's height.
                            val threshold = size.height * 0.12f
                            val vert = accumulated
                            if (vert < -threshold) swipe?.invoke(1)
                            else if (vert > threshold) swipe?.invoke(-1)
                        },
                    ) { change, dragAmount ->
                        accumulated += dragAmount
                        // Consuming each move keeps the drag from also reaching the tap detector
                        // or anything underneath once vertical slop is passed.
                        change.consume()
                    }
                } else Modifier,
            ),
    ) {
        // Label pill briefly over the double-tapped half.
        AnimatedVisibility(
            visible = showFlash,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier
                .align(if (flashSide.intValue < 0) Alignment.CenterStart else Alignment.CenterEnd)
                .fillMaxWidth(0.4f)
                .fillMaxHeight(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.08f), RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // On a 1000 px tall layer the swipe threshold is 120 px; a negative total (upward)
                // beyond it reports +1, a positive one reports -1.
                Text(
                    text = if (flashSide.intValue < 0) leftLabel else rightLabel,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(50))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
    }
}
