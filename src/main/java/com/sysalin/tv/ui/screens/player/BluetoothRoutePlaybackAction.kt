/*
 * Three Bluetooth-route playback actions: none, or an in-place sink or MPV update.
 */
package com.sysalin.tv.ui.screens.player

internal enum class BluetoothRoutePlaybackAction {
    NONE,
    UPDATE_SINK_IN_PLACE,
    UPDATE_MPV_IN_PLACE
}
