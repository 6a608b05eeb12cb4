package com.sysalin.tv.ui.screens.iptv

import android.view.InputDevice
import android.view.KeyEvent

/** Maximum number of controller ports. */
const val RETRO_MAX_PLAYERS = 4

/** Flattens a player and button slot into one index, 16 slots per player. */
fun retroButtonIndex(player: Int, button: Int): Int =
    player.coerceIn(0, RETRO_MAX_PLAYERS - 1) * 16 + button

internal val BOTTOM_BUTTON_PLATFORMS = setOf("ps1", "psp", "megadrive", "master-system")

/** Sorted ids of non-virtual game controllers, used as controller ports; empty on failure. */
fun retroGamepadIds(): List<Int> = runCatching {
    InputDevice.getDeviceIds().sorted().mapNotNull { id ->
        val device = InputDevice.getDevice(id) ?: return@mapNotNull null
        if (device.isVirtual) return@mapNotNull null
        val source = device.sources
        // Masking keeps all joystick bits and ignores other source flags on the same device.
        val isJoystick = source and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK
        val isGamepad = source and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD &&
            device.hasKeys(
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_BUTTON_1,
            ).any { it }
        if (isJoystick || isGamepad) id else null
    }
}.getOrDefault(emptyList())
