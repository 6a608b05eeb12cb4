/*
 * Holds one timestamped step of player loading, with optional progress and text.
 */
package com.sysalin.tv.ui.screens.player

data class PlayerLoadingDiagnosticEvent(
    val timeMs: Long,
    val elapsedMs: Long,
    val phase: String,
    val message: String?,
    val progress: Float?,
    val detail: String?
)
