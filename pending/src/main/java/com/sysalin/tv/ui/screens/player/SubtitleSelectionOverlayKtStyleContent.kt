/*
 * Captures subtitle style settings and four callbacks. When invoked as composable content, it
 * forwards them with the Composer and changed flags to one of seven panel functions chosen by
 * variant. Variants 0 through 5 each name a function, and every other value, negatives included,
 * falls to colorChipRowSectionContent. All targets take the same argument list, so one instance
 * shape serves every panel, and the fields never change after construction.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import com.sysalin.tv.data.local.SubtitleStyleSettings

/** Shared composable content for the subtitle panels; [variant] selects which one is drawn. */
class SubtitleSelectionOverlayKtStyleContent : (Composer, Int) -> Any? {
    val variant: Int
    val settings: SubtitleStyleSettings
    val onMoveLeft: Function0<*>
    val focusRequesters: Map<*, *>
    val onFocused: Function1<*, *>
    val onSettingsChange: Function1<*, *>

    constructor(
        settings: SubtitleStyleSettings,
        onMoveLeft: Function0<*>,
        focusRequesters: Map<*, *>,
        onFocused: Function1<*, *>,
        onSettingsChange: Function1<*, *>,
        variant: Int
    ) {
        this.variant = variant
        this.settings = settings
        this.onMoveLeft = onMoveLeft
        this.focusRequesters = focusRequesters
        this.onFocused = onFocused
        this.onSettingsChange = onSettingsChange
    }

    /**
     * Stores the same fields as the first constructor, with onFocused and onMoveLeft swapped in
     * the parameter list. Variant is still passed explicitly, so the choice of constructor does
     * not change which panel is drawn.
     */
    constructor(
        settings: SubtitleStyleSettings,
        onFocused: Function1<*, *>,
        onMoveLeft: Function0<*>,
        focusRequesters: Map<*, *>,
        onSettingsChange: Function1<*, *>,
        variant: Int
    ) {
        this.variant = variant
        this.settings = settings
        this.onFocused = onFocused
        this.onMoveLeft = onMoveLeft
        this.focusRequesters = focusRequesters
        this.onSettingsChange = onSettingsChange
    }

    /**
     * Dispatch looks only at variant. For example, variant 6 and variant 42 both reach
     * colorChipRowSectionContent.
     */
    override fun invoke(composer: Composer, changed: Int): Any? {
        return when (this.variant) {
            0 -> subtitleSelectorPanelContent(settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, composer, changed)
            1 -> subtitleSelectorPanelSecondaryContent(settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, composer, changed)
            2 -> subtitleStylePanelContent(settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, composer, changed)
            3 -> subtitleSelectionDialogContent(settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, composer, changed)
            4 -> advancedSubtitleDialogContent(settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, composer, changed)
            5 -> phoneSubtitleLanguageSheetContent(settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, composer, changed)
            else -> colorChipRowSectionContent(settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, composer, changed)
        }
    }
}
