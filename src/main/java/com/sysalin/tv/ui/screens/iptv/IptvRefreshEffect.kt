/*
 * Runs a refresh callback every five minutes while the lifecycle is started, and right away on
 * each later return to started, but only while a server key is set.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay

@Composable
fun IptvRefreshEffect(
    serverKey: String?,
    onRefresh: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Lets the running loop call the newest callback when the caller passes a new lambda, without
    // restarting the effect.
    val latestOnRefresh = rememberUpdatedState(onRefresh)

    // A change of owner or key cancels the loop and resets the first-start flag.
    LaunchedEffect(lifecycleOwner, serverKey) {
        if (serverKey == null) return@LaunchedEffect

        var launched = false
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Refresh immediately on every restart except the first one, then periodically.
            if (launched) latestOnRefresh.value()
            launched = true

            delay(REFRESH_INTERVAL_MS)
            while (true) {
                latestOnRefresh.value()
                delay(REFRESH_INTERVAL_MS)
            }
        }
    }
}

private const val REFRESH_INTERVAL_MS = 300_000L
