package com.vellenix.plus.music.data.model

/** Where playback was started from. */
enum class PlaybackSourceType {
    /**
     * Playback origin types.
     */
    HOME,
    SEARCH,
    HISTORY,
    REPLAY,
    EXPLORE,
    BROWSE,
    SHARED_LINK,
    QUEUE,
}
