package com.sysalin.tv.ui.screens.settings

/**
 * Lists the six sort profiles; their ordinals follow declaration order, 0 to 5.
 */
internal enum class DebridSortProfile {
    ORIGINAL,
    BEST_QUALITY,
    LARGEST,
    SMALLEST,
    AUDIO,
    LANGUAGE
}
