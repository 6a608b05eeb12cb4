package com.sysalin.tv.data.local

/** ExoPlayer load-control values, in milliseconds and megabytes. */
data class BufferSettings(
    val minBufferMs: Int = 15_000,
    val maxBufferMs: Int = 45_000,
    val bufferForPlaybackMs: Int = 5_000,
    val bufferForPlaybackAfterRebufferMs: Int = 3_000,
    val targetBufferSizeMb: Int = 50,
    val backBufferDurationMs: Int = 0,
    val retainBackBufferFromKeyframe: Boolean = false
)
