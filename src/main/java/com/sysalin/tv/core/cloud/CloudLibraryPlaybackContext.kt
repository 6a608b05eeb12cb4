package com.sysalin.tv.core.cloud

/** The cloud item (and its file) a playback was started from. */
data class CloudLibraryPlaybackContext(
    val item: CloudLibraryItem,
    val file: CloudLibraryFile,
)
