/*
 * Captures the enabled flag, a Modifier, the subtitle style settings and four callbacks. On invoke
 * it passes them, with the item scope, Composer and changed flags, to
 * phoneSubtitleLanguageSheetItem or phoneSubtitleLanguageSheetSecondaryItem. The variant is not a
 * parameter here. The two constructors differ only in where the Function0 and Function1 parameters
 * sit, so overload resolution picks one from the argument types, and that choice sets variant 0 or
 * 1.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.data.local.SubtitleStyleSettings

/** Lazy-list item content of the phone language sheet; the constructor used picks the variant. */
class SubtitleSelectionOverlayKtConditionalItemContent : (LazyItemScope, Composer, Int) -> Any? {
    val variant: Int
    val enabled: Boolean
    val modifier: Modifier
    val settings: SubtitleStyleSettings
    val onMoveLeft: Function0<*>
    val focusRequesters: Map<*, *>
    val onFocused: Function1<*, *>
    val onSettingsChange: Function1<*, *>

    /**
     * Takes onMoveLeft before focusRequesters and onFocused. Calling this overload yields variant
     * 0.
     */
    constructor(
        enabled: Boolean,
        modifier: Modifier,
        settings: SubtitleStyleSettings,
        onMoveLeft: Function0<*>,
        focusRequesters: Map<*, *>,
        onFocused: Function1<*, *>,
        onSettingsChange: Function1<*, *>
    ) {
        this.variant = 0
        this.enabled = enabled
        this.modifier = modifier
        this.settings = settings
        this.onMoveLeft = onMoveLeft
        this.focusRequesters = focusRequesters
        this.onFocused = onFocused
        this.onSettingsChange = onSettingsChange
    }

    /**
     * Takes onFocused first, then onMoveLeft and focusRequesters. Every argument lands in the same
     * field as in the other constructor; only variant becomes 1.
     */
    constructor(
        enabled: Boolean,
        modifier: Modifier,
        settings: SubtitleStyleSettings,
        onFocused: Function1<*, *>,
        onMoveLeft: Function0<*>,
        focusRequesters: Map<*, *>,
        onSettingsChange: Function1<*, *>
    ) {
        this.variant = 1
        this.enabled = enabled
        this.modifier = modifier
        this.settings = settings
        this.onFocused = onFocused
        this.onMoveLeft = onMoveLeft
        this.focusRequesters = focusRequesters
        this.onSettingsChange = onSettingsChange
    }

    /**
     * Both targets receive the fields in one fixed order, no matter which constructor filled them.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Any? {
        return when (this.variant) {
            0 -> phoneSubtitleLanguageSheetItem(enabled, modifier, settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, scope, composer, changed)
            else -> phoneSubtitleLanguageSheetSecondaryItem(enabled, modifier, settings, onMoveLeft, focusRequesters, onFocused, onSettingsChange, scope, composer, changed)
        }
    }
}
