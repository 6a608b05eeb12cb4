/*
 * Scrolls the hero section forward 160 pixels with animation, suspending until the scroll
 * finishes.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

suspend fun heroSectionScrollForward(state: ScrollState) {
    state.animateScrollBy(160f)
}
