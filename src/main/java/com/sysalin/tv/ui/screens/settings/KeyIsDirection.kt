package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.input.key.Key

/** True for the four D-pad direction keys. */
internal fun Key.isDirection(): Boolean =
    this == Key.DirectionUp || this == Key.DirectionDown || this == Key.DirectionLeft || this == Key.DirectionRight
