/*
 * Shows a live panel of playback statistics over the player. One coroutine first waits for the
 * player to become ready. It may then probe the stream's content length. After that, once a
 * second, it builds a PlayerSnapshot from the player and view model, passes it to
 * DebugStatsSampler on the IO dispatcher, and stores the returned list in Compose state. Each
 * recomposition draws one label/value row per stat, styled by its severity.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.tv.material3.Text
import com.sysalin.tv.core.network.StreamSpeedTester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun PlayerDebugStatsOverlay(
    viewModel: PlayerViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Remembered so the same sampler handles every sample while this overlay stays in composition.
    val sampler = remember { DebugStatsSampler(context) }
    var stats by remember { mutableStateOf<List<DebugStat>>(emptyList()) }
    // One-time probe of the real content length when nothing supplies it.
    var probedFileSize by remember { mutableStateOf<Long?>(null) }

    // Probe the stream's content length once shortly after the stream is ready,
    // then sample the player stats every second.
    LaunchedEffect(Unit) {
        var waited = 0L
        // Polls every 250 ms for at most 30 s (120 polls). A null player or one that never becomes
        // ready does not block the loop, which continues after the timeout.
        while (viewModel.exoPlayer?.playbackState != Player.STATE_READY && waited < 30_000L) {
            delay(250); waited += 250
        }
        // Probing therefore starts at the earliest 2 s after the player is ready and at the latest
        // about 32 s after the effect begins.
        delay(2_000)
        if (viewModel.currentFileSizeBytes == null) {
            val url = viewModel.currentStreamUrl
            if (!url.isNullOrBlank()) {
                val len = StreamSpeedTester.getStreamContentLength(url, viewModel.currentHeaders)
                // Zero or negative lengths count as unknown and stay null, so the snapshot then
                // has no file size.
                probedFileSize = len.takeIf { it > 0 }
            }
        }

        // Runs until the effect is cancelled when the overlay leaves composition. The Unit key
        // keeps recompositions from restarting it.
        while (true) {
            val player = viewModel.exoPlayer
            // With no player the snapshot is null, and the sampler still gets called with it.
            val snapshot = player?.let {
                // Time buffered ahead of the playhead. For example, a buffered position of 12000
                // and a current position of 9000 give 3000 ms. A negative gap is clamped to 0.
                val buffer = (it.bufferedPosition - it.currentPosition).coerceAtLeast(0L)
                // Each player read is wrapped in runCatching. Failed or missing bitrate and
                // duration values become -1, and dropped frames become 0. The view model's file
                // size takes priority over the probed one.
                PlayerSnapshot(
                    bufferDurationMs = buffer,
                    videoBitrate = runCatching { it.videoFormat?.bitrate }.getOrNull() ?: -1,
                    audioBitrate = runCatching { it.audioFormat?.bitrate }.getOrNull() ?: -1,
                    durationMs = runCatching { it.duration }.getOrNull() ?: -1L,
                    droppedFrames = runCatching { it.videoDecoderCounters?.droppedBufferCount }.getOrNull() ?: 0,
                    fileSize = viewModel.currentFileSizeBytes ?: probedFileSize,
                    nativeHeap = viewModel.playerNativeMemoryBytes
                )
            }
            // The sample is computed off the main thread, and the result is assigned back on the
            // effect's own dispatcher.
            stats = withContext(Dispatchers.IO) { sampler.sample(snapshot) }
            delay(1_000)
        }
    }

    // Nothing is drawn until the first sample produces at least one stat.
    if (stats.isEmpty()) return

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0x99000000), RectangleShape)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start
    ) {
        stats.forEach { stat ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fixed label width lines up every value in a single column.
                Text(
                    text = stat.label,
                    modifier = Modifier.width(64.dp),
                    color = Color(0xFF8A8A8A),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.Monospace
                )
                val valueColor = when (stat.severity) {
                    DebugStatSeverity.NORMAL -> Color(0xFFF0F0F0)
                    DebugStatSeverity.WARNING -> Color(0xFFFFB300)
                    DebugStatSeverity.DANGER -> Color(0xFFF44336)
                }
                // Warning and danger values are shown bold so they stand out next to normal ones.
                val valueWeight = when (stat.severity) {
                    DebugStatSeverity.NORMAL -> FontWeight.Normal
                    else -> FontWeight.Bold
                }
                Text(
                    text = stat.value,
                    color = valueColor,
                    fontSize = 11.sp,
                    fontWeight = valueWeight,
                    fontFamily = FontFamily.Monospace
                )
            }
        }
    }
}
