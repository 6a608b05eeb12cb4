/*
 * Identifies an audio output route by key, with a label and Bluetooth flag.
 */
package com.sysalin.tv.ui.screens.player

data class AudioOutputRoute(
    val key: String,
    val label: String,
    val isBluetooth: Boolean,
)
