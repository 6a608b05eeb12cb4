package com.sysalin.tv.core.cloud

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
        get() = mimeType?.startsWith("video/") == true ||
            name.substringAfterLast('.', "").lowercase() in VIDEO_EXTENSIONS

    private companion object {
        val VIDEO_EXTENSIONS = setOf("mkv", "mp4", "avi", "mov", "m4v", "webm", "ts", "m2ts", "wmv", "mpg", "mpeg")
    }
}
