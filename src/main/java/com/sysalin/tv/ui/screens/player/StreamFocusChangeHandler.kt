/*
 * Each card gets its own focus callback. Gaining focus stores the card's key as focused, and
 * losing it does not clear that key. Card 0 also mirrors its focus into firstCardHasFocus, which
 * focusFirstStreamCard polls.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

internal class StreamFocusChangeHandler(
    private val streamKeys: List<String>,
    private val index: Int,
    private val focusedStreamKey: MutableState<String?>,
    private val firstCardHasFocus: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        if (hasFocus) focusedStreamKey.value = streamKeys[index]
        if (index == 0) firstCardHasFocus.value = hasFocus
    }
}
