/*
 * Captures the settings, the change callback and a FocusRequester. When invoked with a Composer
 * and an Int, it renders either a color option cell body or a color button body from them.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.local.SubtitleStyleSettings

/** Shared composable content lambda; [variant] selects which cell body is rendered. */
class SubtitleStyleCellContent(
    onSettingsChange: (SubtitleStyleSettings) -> Unit,
    settings: SubtitleStyleSettings,
    focusRequester: FocusRequester,
    variant: Int
) : (Any?, Any?) -> Any? {
    @JvmField val variant: Int = variant
    @JvmField val onSettingsChange: (SubtitleStyleSettings) -> Unit = onSettingsChange
    @JvmField val settings: SubtitleStyleSettings = settings
    @JvmField val focusRequester: FocusRequester = focusRequester

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The Composer must come first and the Int second; swapped or other types throw
        // ClassCastException.
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Variant 0 renders the option cell; any other value renders the button.
        return when (variant) {
            0 -> SubtitleStyleSidePanelKt.subtitleColorOptionCellContent(onSettingsChange, settings, focusRequester, composer, intValue)
            else -> SubtitleStyleSidePanelKt.subtitleColorButtonContent(onSettingsChange, settings, focusRequester, composer, intValue)
        }
    }
}
