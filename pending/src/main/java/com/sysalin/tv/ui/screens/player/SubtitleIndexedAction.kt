/*
 * Binds a color index, the current settings and the change callback into a no-argument action.
 * When run, the action calls either the click handler or the focus handler for a color section
 * item.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.local.SubtitleStyleSettings

/** Shared no-argument action lambda carrying an index; [variant] selects which body runs. */
class SubtitleIndexedAction(
    index: Int,
    onSettingsChange: (SubtitleStyleSettings) -> Unit,
    settings: SubtitleStyleSettings,
    variant: Int
) : () -> Any? {
    @JvmField val variant: Int = variant
    @JvmField val index: Int = index
    @JvmField val onSettingsChange: (SubtitleStyleSettings) -> Unit = onSettingsChange
    @JvmField val settings: SubtitleStyleSettings = settings

    override fun invoke(): Any? {
        // Variant 0 runs the click handler; every other value runs the focus handler with the same
        // three captured values.
        return when (variant) {
            0 -> SubtitleStyleSidePanelKt.onColorSectionItemClick(index, onSettingsChange, settings)
            else -> SubtitleStyleSidePanelKt.onColorSectionItemFocus(index, onSettingsChange, settings)
        }
    }
}
