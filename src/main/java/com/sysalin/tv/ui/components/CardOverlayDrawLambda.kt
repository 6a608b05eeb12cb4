package com.sysalin.tv.ui.components

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Draw lambda for a card; [color] is the packed color value. */
class CardOverlayDrawLambda(val color: Long, val showOverlay: Boolean) : (Any?) -> Any? {

    /**
     * The scope must be a ContentDrawScope, or the cast throws.
     */
    override fun invoke(scopeArg: Any?): Any? {
        val scope = scopeArg as ContentDrawScope
        return drawCardOverlay(showOverlay, color, scope)
    }
}
