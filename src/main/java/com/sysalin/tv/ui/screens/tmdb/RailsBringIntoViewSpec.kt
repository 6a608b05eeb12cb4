package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * Bring-into-view behaviour that pins the focused child at a fixed top inset and keeps the wrapped
 * spec's animation.
 */
class RailsBringIntoViewSpec(spec: BringIntoViewSpec, private val topInsetPx: Float) :
    BringIntoViewSpec {
    override val scrollAnimationSpec: AnimationSpec<Float> = spec.scrollAnimationSpec

    // Scrolls the focused rail up to the top inset, regardless of its size.
    override fun calculateScrollDistance(
        offset: Float,
        size: Float,
        containerSize: Float
    ): Float {
        // Example: offset 300 with inset 48 scrolls 252, leaving the child 48 px below the top;
        // negative results scroll back.
        return offset - this.topInsetPx
    }
}
