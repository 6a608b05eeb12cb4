package com.sysalin.tv.data.local

/** The next-episode prompt appears at a watched percentage or a number of minutes before the end. */
enum class NextEpisodeThresholdMode {
    PERCENTAGE,
    MINUTES_BEFORE_END
}
