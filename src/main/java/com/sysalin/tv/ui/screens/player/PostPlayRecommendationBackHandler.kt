/*
 * Key handler for the post-play screen that reacts only to the back key and acts on its release.
 * While a trailer plays, back stops the trailer; otherwise it leaves through onBack.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent

internal class PostPlayRecommendationBackHandler(
    private val state: PostPlayRecommendationUiState,
    private val onStopTrailer: () -> Unit,
    private val onBack: () -> Unit,
) : Function1<KeyEvent, Boolean> {
override fun invoke(event: KeyEvent): Boolean = handleNativeKeyEvent(event.nativeKeyEvent)

    fun handleNativeKeyEvent(event: NativeKeyEvent): Boolean {
        return when {
            // The action runs on key up, so a held back key acts once when it is released.
            event.keyCode == NativeKeyEvent.KEYCODE_BACK && event.action == NativeKeyEvent.ACTION_UP -> {
                if (state.isTrailerPlaying) onStopTrailer() else onBack()
                true
            }
            // Down events for back, repeats included, are consumed with no action so that no other
            // handler sees the press. Every other key returns false and propagates.
            event.keyCode == NativeKeyEvent.KEYCODE_BACK && event.action == NativeKeyEvent.ACTION_DOWN -> true
            else -> false
        }
    }
}
