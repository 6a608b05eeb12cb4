/*
 * Hides the controls and the related-video panel once a pause passes during playback, waiting 8 s
 * instead of 3.5 s while related videos show.
 */
package com.vellenix.plus

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun AutoHideControls(
    playing: Boolean,
    controlsVisible: MutableState<Boolean>,
    showRelated: MutableState<Boolean>,
) {
    if (controlsVisible.value && playing) {
        delay(if (showRelated.value) 8000L else 3500L)
        controlsVisible.value = false
        showRelated.value = false
    }
}
