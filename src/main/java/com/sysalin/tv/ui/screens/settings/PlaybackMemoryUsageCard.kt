/*
 * Shows a settings card with rough memory figures for playback: the target buffer size, the
 * parallel download settings when either parallel option is on, and the app's current and maximum
 * heap. The heap numbers come from the JVM `Runtime` during composition, so they are a snapshot
 * that changes only when the card recomposes.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * What the buffer settings cost in memory: the target buffer, the parallel download window and the
 * app's heap at the moment the card is shown.
 */
@Composable
fun PlaybackMemoryUsageCard(playerSettings: PlayerSettings) {
    // Used heap is total minus free memory; integer division by 1024 × 1024 drops the remainder,
    // so 268,435,456 bytes shows as 256 MB and 1,048,575 bytes shows as 0.
    val runtime = Runtime.getRuntime()
    val usedMb = ((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)).toInt()
    // `maxMemory` is the most heap the runtime will try to use, and it is converted to MB the same
    // way as the used figure.
    val maxMb = (runtime.maxMemory() / (1024 * 1024)).toInt()
    SettingsGroupCard(modifier = Modifier.fillMaxWidth(), title = stringResource(R.string.playback_memory_usage)) {
        val style = MaterialTheme.typography.bodyMedium
        val color = SysalinTheme.colors.textSecondary
        Text(stringResource(R.string.playback_memory_target_buffer, playerSettings.bufferSettings.targetBufferSizeMb), style = style, color = color)
        // The parallel line is shown if either of the two parallel flags is set, using the same
        // count and chunk size for both.
        if (playerSettings.useParallelConnections || playerSettings.parallelNetworkEnabled) {
            Text(
                stringResource(R.string.playback_memory_parallel, playerSettings.parallelConnectionCount, playerSettings.parallelChunkSizeKb),
                style = style,
                color = color,
            )
        }
        Text(stringResource(R.string.playback_memory_heap, usedMb, maxMb), style = style, color = color)
    }
}
