package com.vellenix.plus.taste

/**
 * Local taste signals for one item: how often it was opened, viewed or
 * skipped, and how long it was played.
 */
data class TasteEntry(
    val id: String,
    val title: String,
    val author: String,
    val thumb: String?,
    /** Length as a display string, if known. */
    val duration: String? = null,
    val opens: Int = 0,
    val views: Int = 0,
    val skips: Int = 0,
    /** Total listen/watch time in seconds. */
    val seconds: Long = 0,
    val lastAt: Long = 0,
)
