package com.sysalin.tv

import androidx.compose.ui.input.key.Key

/** The keys that move or choose in the content; the expanded sidebar keeps them from it. */
internal fun Key.isBlockedContentKey(): Boolean =
    this == Key.DirectionUp || this == Key.DirectionDown || this == Key.DirectionLeft || this == Key.DirectionRight ||
        this == Key.DirectionCenter || this == Key.Enter || this == Key.NumPadEnter
