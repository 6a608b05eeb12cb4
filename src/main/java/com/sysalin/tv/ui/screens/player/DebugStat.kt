/*
 * One labelled value in the stats HUD, with a severity that defaults to NORMAL.
 */
package com.sysalin.tv.ui.screens.player

/** Single metric row in the stats HUD. */
internal data class DebugStat(
    val label: String,
    val value: String,
    val severity: DebugStatSeverity = DebugStatSeverity.NORMAL,
) {
    constructor(label: String, value: String, warn: Boolean) : this(
        label = label,
        value = value,
        severity = if (warn) DebugStatSeverity.WARNING else DebugStatSeverity.NORMAL,
    )

    /**
     * This is true for DANGER as well as WARNING, so a DANGER stat also counts as a warning.
     */
    val warn: Boolean
        get() = severity != DebugStatSeverity.NORMAL
}
