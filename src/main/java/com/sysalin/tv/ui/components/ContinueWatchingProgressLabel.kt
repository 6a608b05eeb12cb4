package com.sysalin.tv.ui.components

import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Formats the Continue Watching progress label.
 *
 * - With a known duration: show the remaining time in hours and minutes, or minutes only.
 * - Without a duration: show the percent watched, or the resume label when nothing was watched.
 */
fun formatContinueWatchingProgressLabel(
    progress: WatchProgress,
    resumeLabel: String,
    percentWatchedLabel: String,
    hoursMinLeftLabel: String,
    minLeftLabel: String,
): String {
    // Position falls back to the percent share of the duration; for example 25% of 3,600,000 ms
    // gives 900,000 ms.
    val duration = progress.duration
    val position = if (progress.position > 0) {
        progress.position
    } else if (duration > 0 && progress.progressPercent != null) {
        ((progress.progressPercent / 100f) * duration).toLong()
    } else {
        0L
    }

    // With no duration, progressPercentage is read as a fraction between 0 and 1, so 0.42 shows as
    // 42.
    if (duration <= 0) {
        val percent = (progress.progressPercentage * 100f).roundToInt().coerceIn(0, 100)
        return if (percent > 0) {
            percentWatchedLabel.format(percent)
        } else {
            resumeLabel
        }
    }

    // Clamped at zero so a position past the end never gives a negative remaining time.
    val remainingMs = (duration - position).coerceAtLeast(0L)
    val remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(remainingMs)
    val hours = remainingMinutes / 60
    val minutes = remainingMinutes % 60
    return if (hours > 0) {
        hoursMinLeftLabel.format(hours, minutes)
    } else {
        // Shows at least 1 minute; 30 seconds left rounds down to 0 minutes and would otherwise
        // read as 0.
        minLeftLabel.format(remainingMinutes.coerceAtLeast(1L))
    }
}
