/*
 * One place where games can be stored, with its path, label, free and total bytes, and whether it
 * is removable.
 */
package com.sysalin.tv.core.iptv

data class GameStorageLocation(
    val path: String,
    val label: String,
    val freeBytes: Long,
    val totalBytes: Long,
    val removable: Boolean
)
