/*
 * Names the two badge placements, TOP and BOTTOM.
 */
package com.sysalin.tv.core.streams

enum class StreamBadgePlacement {
    TOP,
    BOTTOM
}
