/*
 * Handles key events on one category row: a right-arrow press runs the same four steps as
 * CategorySelectLambda and consumes the event, and any other event returns false so it keeps
 * propagating.
 */
package com.sysalin.tv.ui.screens.iptv

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.core.iptv.IptvCategory

/** Right-arrow on a category row picks it and returns focus to the channels. */
class CategoryKeyLambda(
    private val category: IptvCategory,
    private val selected: MutableState<String>,
    private val showCategories: MutableState<Boolean>,
    private val playing: MutableState<TvPlaying?>,
    private val focusChannelId: MutableState<String?>,
    private val focusRequests: MutableState<Int>,
) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        // Only ACTION_DOWN matches, so the key-up of the same press falls through and returns
        // false.
        if (it.nativeKeyEvent.action == AndroidKeyEvent.ACTION_DOWN &&
            it.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT
        ) {
            setSelectedCategory(selected, category.id)
            setShowCategories(showCategories, false)
            focusChannelId.value = playing.value?.id
            // Incrementing yields a new value even when the target id is unchanged.
            focusRequests.value++
            return true
        }
        return false
    }
}
