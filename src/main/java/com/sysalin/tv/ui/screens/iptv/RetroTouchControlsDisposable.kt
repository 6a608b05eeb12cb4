package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

class RetroTouchControlsDisposable(
    private val latestButton: State<(Int, Boolean) -> Unit>,
    private val latestAxis: State<(Int, Float) -> Unit>,
) : DisposableEffectResult {
                    // Release everything when the overlay leaves composition so a held
                    // direction or button can't stick down if it disappears mid-press.
                    override fun dispose() {
                        // Buttons 0 to 15 are released and axes 0 and 1 zeroed; a button code
                        // above 15 would not be reset here.
                        for (b in 0..15) latestButton.value(b, false)
                        latestAxis.value(0, 0f)
                        latestAxis.value(1, 0f)
                    }
                }
