package com.sysalin.tv.ui.screens.player

import kotlin.ranges.coerceIn

data class AudioDelayParts(
    val deviceMs: Int = 0,
    val streamMs: Int = 0,
    val sessionAdjustMs: Int = 0,
) {
    // Summed as Long so the parts cannot overflow before clamping.
    val totalMs: Int
        get() = (deviceMs.toLong() + streamMs + sessionAdjustMs)
            .coerceIn(-60000L, 60000L)
            .toInt()

    /**
     * Null while a stream offset is set, since the total then holds more than the device's own
     * delay.
     */
    val persistableDeviceMs: Int?
        get() = deviceMs.takeIf { streamMs == 0 }

    fun withDevice(deviceMs: Int): AudioDelayParts =
        copy(deviceMs = deviceMs.coerceIn(-60000, 60000))

    /**
     * A new stream offset discards the session adjustment, which was computed against the old one.
     */
    fun withStream(streamMs: Int): AudioDelayParts =
        copy(
            streamMs = streamMs.coerceIn(-60000, 60000),
            sessionAdjustMs = 0,
        )

    fun withManualTotal(totalMs: Int): AudioDelayParts {
        val clampedTotal = totalMs.coerceIn(-60000, 60000)
        // With a stream offset present, the difference goes into the session adjustment.
        return if (streamMs == 0) {
            copy(deviceMs = clampedTotal, sessionAdjustMs = 0)
        } else {
            // Example: total 300, device 100, stream 50 gives adjustment 150; the result is not
            // clamped again.
            copy(sessionAdjustMs = clampedTotal - deviceMs - streamMs)
        }
    }
}
