package com.sysalin.tv.core.cloud

import com.sysalin.tv.core.debrid.isVideo

/** One file of a cloud library item; [id] is the provider's own file id. */
data class CloudLibraryFile(
    val id: String,
    val name: String,
    val sizeBytes: Long?,
    val mimeType: String?,
) {
    /** Stable across refreshes; joined after the item's key while the file resolves. */
    val stableKey: String get() = id

    /** Video files are the ones the player can take. */
    val isPlayable: Boolean
        get() = mimeType?.startsWith("video/") == true || isVideo(name)
}
