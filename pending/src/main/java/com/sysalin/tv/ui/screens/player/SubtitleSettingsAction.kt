/*
 * Packs the subtitle style settings and the change callback into a no-argument action that
 * dispatches on variant to one of sixteen handlers, split between the side panel and the selection
 * overlay. Every handler receives the same two values. The settings reference it gets is the one
 * fixed at construction, even if the screen holds a newer one when the action runs.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.local.SubtitleStyleSettings

/** Shared no-argument settings action; [variant] selects which body runs. */
class SubtitleSettingsAction(
    variant: Int,
    onSettingsChange: (SubtitleStyleSettings) -> Unit,
    settings: SubtitleStyleSettings
) : () -> Any? {
    @JvmField val variant: Int = variant
    @JvmField val onSettingsChange: (SubtitleStyleSettings) -> Unit = onSettingsChange
    @JvmField val settings: SubtitleStyleSettings = settings

    override fun invoke(): Any? {
        // Both fields are read once into locals, so every branch receives the same pair.
        val subtitleStyleSettings = this.settings
        val function1 = this.onSettingsChange
        // Variants 0 through 14 each map to one named handler. Any other value falls through to
        // onSubtitleOptionSelect, so both 15 and -1 select it.
        return when (variant) {
            0 -> SubtitleStyleSidePanelKt.onSubtitleSizeSliderChange(function1, subtitleStyleSettings)
            1 -> SubtitleSelectionOverlayKt.onVerticalOffsetSliderChange(function1, subtitleStyleSettings)
            2 -> SubtitleSelectionOverlayKt.onBackgroundBlurChange(function1, subtitleStyleSettings)
            3 -> SubtitleSelectionOverlayKt.onFastSyncClick(function1, subtitleStyleSettings)
            4 -> SubtitleSelectionOverlayKt.onColorSelectorClick(function1, subtitleStyleSettings)
            5 -> SubtitleSelectionOverlayKt.onColorSectionClick(function1, subtitleStyleSettings)
            6 -> SubtitleSelectionOverlayKt.onSubtitleOptionToggle(function1, subtitleStyleSettings)
            7 -> SubtitleSelectionOverlayKt.onDelayFieldChange(function1, subtitleStyleSettings)
            8 -> SubtitleSelectionOverlayKt.onBackgroundAlphaChange(function1, subtitleStyleSettings)
            9 -> SubtitleStyleSidePanelKt.onSubtitleOptionIncrease(function1, subtitleStyleSettings)
            10 -> SubtitleStyleSidePanelKt.onBottomOffsetSliderChange(function1, subtitleStyleSettings)
            11 -> SubtitleStyleSidePanelKt.onBackgroundSliderChange(function1, subtitleStyleSettings)
            12 -> SubtitleStyleSidePanelKt.onBackgroundRoundnessChange(function1, subtitleStyleSettings)
            13 -> SubtitleStyleSidePanelKt.onSubtitleOptionDecrease(function1, subtitleStyleSettings)
            14 -> SubtitleStyleSidePanelKt.onSubtitleOptionReset(function1, subtitleStyleSettings)
            else -> SubtitleStyleSidePanelKt.onSubtitleOptionSelect(function1, subtitleStyleSettings)
        }
    }
}
