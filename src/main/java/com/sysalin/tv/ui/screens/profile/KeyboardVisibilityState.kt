/*
 * File-private snapshot of keyboard visibility together with a pixel measurement.
 */
package com.sysalin.tv.ui.screens.profile

private data class KeyboardVisibilityState(
    val isVisible: Boolean,
    val bottomPx: Int
)
