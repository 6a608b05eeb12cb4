package com.sysalin.tv.core.cloud

/** A cloud file resolved to a link the player can open. */
data class CloudLibraryPlaybackInfo(
    val item: CloudLibraryItem,
    val file: CloudLibraryFile,
    val url: String,
)
