/*
 * Counts consecutive autoplays: each autoplay adds one, and any non-autoplay start resets the
 * count to zero.
 */
package com.sysalin.tv.ui.screens.player

internal fun nextConsecutiveAutoPlayCount(currentCount: Int, isAutoPlay: Boolean): Int {
    return if (isAutoPlay) currentCount + 1 else 0
}
