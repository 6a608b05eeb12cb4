/*
 * Passes web-controller events from the Listener callbacks to the native core identified by
 * handle. Each callback reposts its work to the main looper, and that work updates the per-player
 * state arrays. Each button press is held natively for at least a minimum pulse. A per-button
 * epoch counter cancels delayed releases that have gone stale.
 */
package com.sysalin.tv.ui.screens.iptv

import android.os.Handler
import android.os.Looper
import com.vellenix.plus.mobile.NativeRetroCore

class RetroWebInput : RetroWebControllerServer.Listener {
    /**
     * Zero means there is no native core, and every native call is skipped while it is zero;
     * volatile so a value written from another thread is seen by posted runnables.
     */
    @Volatile var handle: Long = 0L
    var onConnectedChange: (Set<Int>) -> Unit = {}
    var onMenuRequest: () -> Unit = {}

    private val main = Handler(Looper.getMainLooper())
    /**
     * A copy of this set is handed to onConnectedChange, so later changes here do not alter what
     * the receiver holds.
     */
    private val connected = mutableSetOf<Int>()
    /**
     * The arrays are indexed [player][button or axis] with size 3, so players 1 and 2 index
     * directly and row 0 stays unused.
     */
    private val webButtons = Array(3) { BooleanArray(16) }
    private val webButtonDownAt = Array(3) { LongArray(16) }
    private val webButtonEpoch = Array(3) { IntArray(16) }
    private val webAxes = Array(3) { FloatArray(4) }

    override fun onConnected(player: Int) {
        main.post {
            connected += player
            onConnectedChange(connected.toSet())
        }
    }

    override fun onDisconnected(player: Int) {
        main.post {
            releaseWebControllerPlayer(player)
            connected -= player
            onConnectedChange(connected.toSet())
        }
    }

    override fun onAxis(player: Int, axis: Int, value: Float) {
        main.post { applyWebControllerAxis(player, axis, value) }
    }

    override fun onButton(player: Int, button: Int, pressed: Boolean, eventAtMs: Long) {
        main.post { applyWebControllerButton(player, button, pressed, eventAtMs) }
    }

    override fun onMenu(player: Int) {
        main.post {
            if (player == 1) onMenuRequest()
        }
    }

    fun releaseAll() {
        // Clears every queued event and pending delayed release before both players are released.
        main.removeCallbacksAndMessages(null)
        releaseWebControllerPlayer(1)
        releaseWebControllerPlayer(2)
    }

    private fun applyWebControllerAxis(player: Int, axis: Int, value: Float) {
        if (player !in 1..2 || axis !in 0..3) return
        webAxes[player][axis] = value.coerceIn(-1f, 1f)
        // The clamped value is stored even without a handle; the native axis call takes a 0-based
        // player, so player 1 maps to 0.
        handle.takeIf { it != 0L }?.let {
            runCatching { NativeRetroCore.nativeSetAxis(it, player - 1, axis, webAxes[player][axis]) }
        }
    }

    private fun applyWebControllerButton(player: Int, button: Int, pressed: Boolean, eventAtMs: Long) {
        if (player !in 1..2 || button !in 0..15) return
        // Each press or release bumps the epoch, so an earlier scheduled release finds a newer
        // epoch and does nothing.
        val epoch = ++webButtonEpoch[player][button]
        if (pressed) {
            webButtons[player][button] = true
            webButtonDownAt[player][button] = if (eventAtMs > 0L) eventAtMs else System.currentTimeMillis()
            setNativeButtonForPlayer(player, button, true)
            return
        }
        // A release for a button that is not recorded as held is ignored.
        if (!webButtons[player][button]) return
        val elapsed = System.currentTimeMillis() - webButtonDownAt[player][button]
        // Pressed 10 ms ago gives 34 - 10 = 24 ms of delay, while pressed 50 ms ago goes negative,
        // clamps to 0 and releases at once. A negative elapsed time counts as 0, which gives the
        // full 34 ms.
        val releaseDelay = (WEB_MIN_BUTTON_PULSE_MS - elapsed.coerceAtLeast(0L)).coerceAtLeast(0L)
        if (releaseDelay <= 0L) {
            webButtons[player][button] = false
            setNativeButtonForPlayer(player, button, false)
            return
        }
        main.postDelayed({
            if (webButtonEpoch[player][button] != epoch) return@postDelayed
            webButtons[player][button] = false
            setNativeButtonForPlayer(player, button, false)
        }, releaseDelay)
    }

    private fun setNativeButtonForPlayer(player: Int, button: Int, pressed: Boolean) {
        val h = handle.takeIf { it != 0L } ?: return
        if (player !in 1..2 || button !in 0..15) return
        val result = runCatching {
            NativeRetroCore.nativeSetButtonForPlayer(h, player, button, pressed)
        }
        // The per-player call takes the 1-based player. If it throws, player 1 falls back to the
        // single-player setter, and player 2's change is not applied.
        if (result.isFailure && player == 1) {
            runCatching { NativeRetroCore.nativeSetButton(h, button, pressed) }
        }
    }

    fun releaseWebControllerPlayer(player: Int) {
        if (player !in 1..2) return
        for (button in 0..15) {
            // Bumping every epoch voids any pending delayed release for this player before the
            // buttons and axes are zeroed.
            webButtonEpoch[player][button]++
            if (webButtons[player][button]) {
                webButtons[player][button] = false
                setNativeButtonForPlayer(player, button, false)
            }
        }
        for (axis in 0..3) {
            webAxes[player][axis] = 0f
            handle.takeIf { it != 0L }?.let {
                runCatching { NativeRetroCore.nativeSetAxis(it, player - 1, axis, 0f) }
            }
        }
    }

    companion object {
        private const val WEB_MIN_BUTTON_PULSE_MS = 34L
    }
}
