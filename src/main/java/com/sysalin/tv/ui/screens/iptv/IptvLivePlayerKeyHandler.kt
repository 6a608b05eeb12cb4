/*
 * Maps remote-control key presses on the live player to state changes: channel-list, quality-panel
 * and info-overlay visibility, channel zapping through iptvLivePlayerScreenZap, and play/pause on
 * the active player. Returning true consumes a key, and returning false lets it continue to
 * focused content. The handler shares its state objects with the composable, while currentIndex
 * stays fixed for the lifetime of the handler.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.LiveChannelGroup
import android.view.KeyEvent as NativeKeyEvent

internal class IptvLivePlayerKeyHandler(
    private val players: List<ExoPlayer>,
    private val grouped: List<LiveChannelGroup>,
    private val currentIndex: Int,
    private val autoQuality: State<Boolean>,
    private val tune: MutableState<LiveTune?>,
    private val showList: MutableState<Boolean>,
    private val showQualities: MutableState<Boolean>,
    private val showInfo: MutableState<Boolean>,
    private val activeSlot: MutableIntState
) : Function1<KeyEvent, Boolean> {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val e = keyEvent.nativeKeyEvent
        // Key-up and other event types return false, so each press acts once, on key down.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        // Passes the step (-1 or 1) together with the fixed current index and panel states. Any
        // bounds or wrapping is decided by iptvLivePlayerScreenZap.
        fun zap(step: Int) {
            iptvLivePlayerScreenZap(
                grouped,
                currentIndex,
                autoQuality,
                tune,
                showList,
                showQualities,
                showInfo,
                step
            )
        }

        // Toggles the info overlay only while no side panel is open.
        fun toggleInfoOnly(): Boolean {
            if (!showList.value && !showQualities.value
            ) {
                showInfo.value = !showInfo.value
                return true
            }
            return false
        }
        return when (e.keyCode) {
            // While either panel is open, this key is not consumed, so the open panel can receive
            // it.
            NativeKeyEvent.KEYCODE_DPAD_CENTER, NativeKeyEvent.KEYCODE_ENTER -> {
                if (showList.value || showQualities.value
                )
                    return false
                showInfo.value = !showInfo.value; true
            }
            // The quality panel toggles only when auto quality is off, and opening it closes the
            // channel list. Info is shown and the key is consumed in both modes.
            NativeKeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!autoQuality.value) {
                    showQualities.value = !showQualities.value
                    showList.value = false
                }
                showInfo.value = true; true
            }
            // D-pad up steps -1 and down steps +1, the opposite sign from CHANNEL_UP/CHANNEL_DOWN.
            // Both act only when no panel is open.
            NativeKeyEvent.KEYCODE_DPAD_UP -> {
                if (showList.value || showQualities.value
                )
                    return false
                zap(-1); true
            }
            NativeKeyEvent.KEYCODE_DPAD_DOWN -> {
                if (showList.value || showQualities.value
                )
                    return false
                zap(1); true
            }
            // Acts unconditionally: it toggles the channel list, closes the quality panel and
            // shows info.
            NativeKeyEvent.KEYCODE_MENU -> {
                showList.value = !showList.value; showQualities.value =
                    false; showInfo.value = true; true
            }
            NativeKeyEvent.KEYCODE_CHANNEL_UP -> {
                zap(1); true
            }
            NativeKeyEvent.KEYCODE_CHANNEL_DOWN -> {
                zap(-1); true
            }
            NativeKeyEvent.KEYCODE_INFO -> toggleInfoOnly()
            // Behaves the same as MENU.
            NativeKeyEvent.KEYCODE_DPAD_LEFT, NativeKeyEvent.KEYCODE_GUIDE -> {
                showList.value = !showList.value; showQualities.value =
                    false; showInfo.value = true; true
            }
            NativeKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, NativeKeyEvent.KEYCODE_MEDIA_PLAY, NativeKeyEvent.KEYCODE_MEDIA_PAUSE -> {
                // activeSlot must be a valid index into players.
                val p = players[activeSlot.intValue]
                // Pause unless the key asks to play; resuming jumps back to the live edge.
                val playing = e.keyCode == NativeKeyEvent.KEYCODE_MEDIA_PAUSE
                        || (e.keyCode != NativeKeyEvent.KEYCODE_MEDIA_PLAY && p.isPlaying)
                // Worked cases: PAUSE always pauses. PLAY_PAUSE while playing pauses and otherwise
                // resumes. PLAY always takes the resume branch, even while already playing, so it
                // jumps to the live edge.
                if (playing) p.pause() else {
                    p.seekToDefaultPosition(); p.play()
                }
                showInfo.value =
                    true; true
            }
            // Media seek keys do not seek within the stream; instead they zap, with next and
            // fast-forward stepping +1 and previous and rewind stepping -1.
            NativeKeyEvent.KEYCODE_MEDIA_NEXT, NativeKeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                zap(1); true
            }
            NativeKeyEvent.KEYCODE_MEDIA_PREVIOUS, NativeKeyEvent.KEYCODE_MEDIA_REWIND -> {
                zap(-1); true
            }
            else -> false
        }
    }
}
