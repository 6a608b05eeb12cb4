/*
 * Holds a Long and two untyped values whose meaning depends on variant. On invocation it casts
 * them to the types the selected handler expects.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.local.SubtitleStyleSettings
import kotlinx.coroutines.Job

/** Shared no-argument action lambda; [variant] selects which body runs with the captured values. */
class SubtitleValueAction(
    variant: Int,
    value: Long,
    first: Any?,
    second: Any?
) : () -> Any? {
    @JvmField val variant: Int = variant
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second
    @JvmField val value: Long = value

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Variants 0 and 1 expect first as SubtitleStyleSettings and second as its change
        // callback. Any other variant expects a Job and a PlayerRuntimeController. A class
        // mismatch throws ClassCastException.
        return when (variant) {
            0 -> SubtitleStyleSidePanelKt.selectSubtitleOptionValue(first as SubtitleStyleSettings, second as (SubtitleStyleSettings) -> Unit, value)
            1 -> SubtitleStyleSidePanelKt.previewSubtitleOptionValue(first as SubtitleStyleSettings, second as (SubtitleStyleSettings) -> Unit, value)
            else -> `PlayerRuntimeControllerAfrPreflightKt$runAfrPreflightIfEnabled$okHttpDetection$Watchdog$Callback`.finishOkHttpDetection(first as Job, second as PlayerRuntimeController, value)
        }
    }
}
