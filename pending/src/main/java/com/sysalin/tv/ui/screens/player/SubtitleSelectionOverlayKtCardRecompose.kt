/*
 * Holds an enabled flag, a content lambda and the changed flags captured at construction. On each
 * recomposition it forwards them, with the fresh Composer and changed value, to
 * navigableGlassCardRecompose for variant 0 or to focusableActionCardRecompose for any other
 * variant.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer

/** Shared recomposition callback for the card composables; [variant] selects the card. */
class SubtitleSelectionOverlayKtCardRecompose : (Composer, Int) -> Any? {
    val variant: Int
    val enabled: Boolean
    val content: Function2<*, *, *>
    val changedFlags: Int

    constructor(enabled: Boolean, content: Function2<*, *, *>, changedFlags: Int, variant: Int) {
        this.variant = variant
        this.enabled = enabled
        this.content = content
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, changed: Int): Any? {
        return when (this.variant) {
            0 -> navigableGlassCardRecompose(enabled, content, changedFlags, composer, changed)
            else -> focusableActionCardRecompose(enabled, content, changedFlags, composer, changed)
        }
    }
}
