package com.sysalin.tv.ui.screens.player

/** Why the player screen is being left. */
enum class PlayerExitReason {
    /** The user walked away from the "are you still watching?" prompt. */
    StillWatchingPrompt,
}
