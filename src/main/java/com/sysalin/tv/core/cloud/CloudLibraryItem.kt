package com.sysalin.tv.core.cloud

/**
 * One entry of a debrid account's cloud: a TorBox torrent with its files, or a Premiumize file.
 * [providerId] is the debrid provider's id.
 */
data class CloudLibraryItem(
    val providerId: String,
    val id: String,
    val name: String,
    val files: List<CloudLibraryFile>,
) {
    val stableKey: String get() = "$providerId:$id"

    val playableFiles: List<CloudLibraryFile> get() = files.filter { it.isPlayable }
}
