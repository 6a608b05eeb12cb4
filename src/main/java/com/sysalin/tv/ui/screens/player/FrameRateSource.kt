/*
 * Two-valued enum, TRACK or PROBE, with no data or behaviour.
 */
package com.sysalin.tv.ui.screens.player

enum class FrameRateSource {
    TRACK,
    PROBE
}
