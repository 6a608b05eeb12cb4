/*
 * Unpacks three untyped arguments as BoxScope, Composer and Int, then passes them with the
 * captured icon to an action button icon body in either the side panel or the overlay.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/** Shared icon content lambda; [variant] selects which icon body is rendered. */
class SubtitleIconContent(
    icon: ImageVector,
    variant: Int
) : (Any?, Any?, Any?) -> Any? {
    @JvmField val variant: Int = variant
    @JvmField val icon: ImageVector = icon

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Arguments must arrive in this order, or a cast throws ClassCastException.
        val scope = p1 as BoxScope
        val composer = p2 as Composer
        val intValue = p3 as Int
        // Only 0 draws the side panel icon; any other value draws the overlay icon.
        return when (variant) {
            0 -> SubtitleStyleSidePanelKt.subtitleActionButtonIcon(icon, scope, composer, intValue)
            else -> SubtitleSelectionOverlayKt.overlayActionButtonIcon(icon, scope, composer, intValue)
        }
    }
}
