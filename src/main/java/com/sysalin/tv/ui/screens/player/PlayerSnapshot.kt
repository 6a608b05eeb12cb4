/*
 * Holds one set of player statistics; fileSizeBytes and nativeMemoryBytes may be null.
 */
package com.sysalin.tv.ui.screens.player

data class PlayerSnapshot(
    val aheadMs: Long,
    val videoBitrate: Int,
    val audioBitrate: Int,
    val durationMs: Long,
    val droppedFrames: Int,
    val fileSizeBytes: Long?,
    val nativeMemoryBytes: Long? = null,
)
