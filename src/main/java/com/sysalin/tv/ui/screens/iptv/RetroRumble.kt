package com.sysalin.tv.ui.screens.iptv

import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.InputDevice
import kotlin.ranges.coerceIn

/**
 * Rumble do jogo: vibra o gamepad FÍSICO do jogador (mesmo índice de [retroGamepadIds]) e espelha
 * no controle WEB. Força 0..255.
 * Dispara quando a força muda; força constante não-zero é repetida no máximo a cada 90 ms.
 */
class RetroRumble {
    /**
     * Indexed by player 1..2; slot 0 is unused.
     */
    private val last = IntArray(3)
    private val lastAt = LongArray(3)

    private fun gamepadVibrator(player: Int): android.os.Vibrator? = runCatching {
        val ids = retroGamepadIds()
        val devId = ids.getOrNull(player - 1) ?: return@runCatching null
        InputDevice.getDevice(devId)?.vibrator?.takeIf { it.hasVibrator() }
    }.getOrNull()

    fun apply(player: Int, strength: Int, web: RetroWebControllerServer?) {
        if (player !in 1..2) return
        val now = android.os.SystemClock.uptimeMillis()
        // Skips a repeated zero, which is already stopped, and a repeated force within 90 ms. For
        // example, 200 at 0 ms is sent, 200 at 50 ms is skipped, and 200 at 100 ms is resent.
        if (strength == last[player] && (strength == 0 || now - lastAt[player] < 90)) return
        last[player] = strength
        lastAt[player] = now
        gamepadVibrator(player)?.let { v ->
            runCatching {
                if (strength == 0) v.cancel()
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Zero is handled by cancel, so amplitude is kept in 1..255.
                    val amp = if (v.hasAmplitudeControl()) strength.coerceIn(1, 255) else
                        VibrationEffect.DEFAULT_AMPLITUDE
                    v.vibrate(VibrationEffect.createOneShot(120, amp))
                } else @Suppress("DEPRECATION") v.vibrate(120)
            }
        }
        // The web controller is told even when no physical gamepad vibrates.
        web?.sendRumble(player, strength)
    }

    fun stop(web: RetroWebControllerServer?) {
        apply(1, 0, web)
        apply(2, 0, web)
    }
}
