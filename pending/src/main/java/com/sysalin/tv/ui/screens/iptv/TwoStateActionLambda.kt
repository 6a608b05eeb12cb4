/*
 * No-argument action bound to two states that routes to one of six handlers by variant, with every
 * code other than 0 to 4 running tvLiveContentToggle.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState

/** Action over two states; the variant picks which screen's handler runs. */
class TwoStateActionLambda(
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (variant) {
            // Each handler gets both states in the same order, and its result is returned.
            0 -> tvLiveScreenAction(first, second)
            1 -> livePlayerAction(first, second)
            2 -> retroScreenAction(first, second)
            3 -> retroScreenToggle(first, second)
            4 -> tvLiveContentAction(first, second)
            else -> tvLiveContentToggle(first, second)
        }
}
