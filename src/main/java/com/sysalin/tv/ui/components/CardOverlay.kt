package com.sysalin.tv.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the card's content and, when [showOverlay], a full-size wash of the packed [color] over
 * it (e.g. dimming a watched or unfocused card).
 */
internal fun drawCardOverlay(showOverlay: Boolean, color: Long, scope: ContentDrawScope) {
    scope.drawContent()
    if (showOverlay) {
        scope.drawRect(color = Color(color.toULong()))
    }
}
