package com.sysalin.tv.core.poster

/**
 * Screens on which a custom poster URL pattern can be switched on. Catalog loads name the screen
 * they feed so the pattern set for it applies.
 */
enum class CustomPosterScreen {
    CONTINUE_WATCHING,
    DETAILS,
    COLLECTIONS,
    SEARCH
}
