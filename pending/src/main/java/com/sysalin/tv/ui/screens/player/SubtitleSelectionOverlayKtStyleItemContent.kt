/*
 * Captures a Modifier, subtitle style settings and four callbacks. When invoked for a lazy-list
 * item, it forwards them with the LazyItemScope, Composer and changed flags to one of five item
 * functions picked by variant. Variants 0 to 3 each name a function, and any other value goes to
 * advancedSubtitleDialogItem. The two constructors store the same fields and differ only in where
 * onFocused and onMoveLeft sit among the parameters, so either can build any variant.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.data.local.SubtitleStyleSettings

/** Shared lazy-list item content for the subtitle panels; [variant] selects which item is drawn. */
class SubtitleSelectionOverlayKtStyleItemContent : (LazyItemScope, Composer, Int) -> Any? {
    val variant: Int
    val modifier: Modifier
    val settings: SubtitleStyleSettings
    val onMoveLeft: Function0<*>
    val focusRequesters: Map<*, *>
    val onFocused: Function1<*, *>
    val onSettingsChange: Function1<*, *>

    constructor(
        modifier: Modifier,
        settings: SubtitleStyleSettings,
        onMoveLeft: Function0<*>,
        focusRequesters: Map<*, *>,
        onFocused: Function1<*, *>,
        onSettingsChange: Function1<*, *>,
        variant: Int
    ) {
        this.variant = variant
        this.modifier = modifier
        this.settings = settings
        this.onMoveLeft = onMoveLeft
        this.focusRequesters = focusRequesters
        this.onFocused = onFocused
        this.onSettingsChange = onSettingsChange
    }

    /**
     * Accepts onFocused before onMoveLeft, but each argument still lands in its own field, so
     * invoke reads them the same way.
     */
    constructor(
        modifier: Modifier,
        settings: SubtitleStyleSettings,
        onFocused: Function1<*, *>,
        onMoveLeft: Function0<*>,
        focusRequesters: Map<*, *>,
        onSettingsChange: Function1<*, *>,
        variant: Int
    ) {
        this.variant = variant
        this.modifier = modifier
        this.settings = settings
        this.onFocused = onFocused
        this.onMoveLeft = onMoveLeft
        this.focusRequesters = focusRequesters
        this.onSettingsChange = onSettingsChange
    }

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Any? {
        // Every target gets the same nine arguments in the same order. The scope follows the
        // captured values, and the changed flags pass through from the caller unaltered.
        return when (this.variant) {
            0 -> subtitleSelectorPanelItem(modifier, settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, scope, composer, changed)
            1 -> subtitleSelectorPanelSecondaryItem(modifier, settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, scope, composer, changed)
            2 -> subtitleStylePanelItem(modifier, settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, scope, composer, changed)
            3 -> subtitleSelectionDialogItem(modifier, settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, scope, composer, changed)
            else -> advancedSubtitleDialogItem(modifier, settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, scope, composer, changed)
        }
    }
}
