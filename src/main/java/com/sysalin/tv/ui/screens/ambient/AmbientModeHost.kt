/*
 * Shows an ambient slideshow over the app after the user has been idle for a configured number of
 * minutes. The idle timer runs only while the feature is enabled, the host is active and the
 * lifecycle is resumed. It restarts from the controller's latest interaction timestamp. Once
 * shown, callers are notified, the screen is kept on, and the slideshow fades in until a tap
 * dismisses it.
 */
package com.sysalin.tv.ui.screens.ambient

import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AmbientModeHost(
    controller: AmbientIdleController,
    isActive: Boolean,
    onShown: () -> Unit,
    model: AmbientModeViewModel = hiltViewModel()
) {
    val settings by model.settings.collectAsStateWithLifecycle()
    val isShowing by controller.isShowing.collectAsStateWithLifecycle()
    val slides by model.slides.collectAsStateWithLifecycle()
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    val resumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
    val shouldRun = settings.enabled && isActive && resumed
    // Minutes become milliseconds, e.g. 5 minutes gives 300,000.
    val timeoutMillis = settings.timeoutMinutes * 60_000L

    // Coming back to the app (from Home, another app, the device's own screensaver) counts as an interaction:
    // the time away is not idle time in the app (it covered the screen at once on return, eating the first key).
    LaunchedEffect(resumed) { if (resumed) controller.onInteraction() }

    // Restart the idle timer on every interaction; show ambient mode once it runs out.
    LaunchedEffect(shouldRun, timeoutMillis) {
        // A slideshow already on screen is dismissed when the timer stops being allowed to run,
        // such as when the feature is disabled or the app is paused.
        if (!shouldRun) {
            if (controller.isShowing.value) controller.dismiss()
            return@LaunchedEffect
        }
        // collectLatest cancels the pending wait whenever a newer interaction timestamp arrives,
        // so only the latest interaction can lead to show.
        controller.lastInteractionAt.collectLatest { interactionAt ->
            val delayMillis = timeoutMillis - (SystemClock.uptimeMillis() - interactionAt)
            // The wait subtracts time already elapsed. With a 300,000 timeout and an interaction
            // 120,000 ms ago, it waits 180,000. An interaction older than the timeout goes
            // negative and is clamped to zero, so the slideshow shows at once.
            delay(delayMillis.coerceAtLeast(0L))
            controller.show()
        }
    }

    LaunchedEffect(isShowing) {
        if (isShowing) {
            onShown()
            model.onShown()
        }
    }

    if (isShowing) {
        val view = LocalView.current
        // onDispose clears the flag when isShowing turns false and this branch leaves composition.
        DisposableEffect(view) {
            view.keepScreenOn = true
            onDispose { view.keepScreenOn = false }
        }
    }

    AnimatedVisibility(
        visible = isShowing,
        enter = fadeIn(tween(900)),
        exit = fadeOut(tween(400))
    ) {
        AmbientSlideshow(
            slides = slides,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) { detectTapGestures(onTap = { controller.dismiss() }) }
        )
    }
}
