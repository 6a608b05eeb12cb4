/*
 * Tracks stream card focus: a card gaining focus stores its key as the focused one.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

internal class StreamCardFocusListener(
    private val streamKeys: List<String>,
    private val index: Int,
    private val focusedStreamKey: MutableState<String?>,
    private val firstCardHasFocus: MutableState<Boolean>,
) : kotlin.Function1<Boolean, kotlin.Unit> {
    override fun invoke(hasFocus: Boolean) {
        if (hasFocus) {
            focusedStreamKey.value = streamKeys[index]
        }
        // Only card 0 mirrors its focus flag, including false on loss.
        if (index == 0) {
            firstCardHasFocus.value = hasFocus
        }
    }
}
