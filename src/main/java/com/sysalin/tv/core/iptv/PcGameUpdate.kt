/*
 * Holds an update's version, notes, byte size and file count.
 */
package com.sysalin.tv.core.iptv

data class PcGameUpdate(
    val version: String,
    val notes: String,
    val bytes: Long,
    val files: Int
)
