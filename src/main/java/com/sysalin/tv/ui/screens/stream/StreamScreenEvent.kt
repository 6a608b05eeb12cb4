package com.sysalin.tv.ui.screens.stream

/** What the stream screen tells its model. */
sealed interface StreamScreenEvent {
    /** The stream picked for auto-play was handed to the player (or to a dialog): don't pick it again. */
    data object OnAutoPlayConsumed : StreamScreenEvent
}
