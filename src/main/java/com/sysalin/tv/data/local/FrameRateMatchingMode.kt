package com.sysalin.tv.data.local

/**
 * Display refresh-rate matching: never, at playback start only, or at start with the original
 * rate restored when playback stops. Stored by name.
 */
enum class FrameRateMatchingMode {
    OFF,
    START,
    START_STOP
}
