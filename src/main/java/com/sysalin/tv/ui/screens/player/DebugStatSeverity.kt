/*
 * Severity levels for HUD stats; any level above NORMAL makes DebugStat.warn true.
 */
package com.sysalin.tv.ui.screens.player

internal enum class DebugStatSeverity {
    NORMAL,
    WARNING,
    DANGER,
}
