package com.sysalin.tv.ui.screens.library

import java.util.Locale

/** A file size as "1.4 GB"; null when the size is unknown. */
internal fun formatCloudSize(sizeBytes: Long?): String? {
    if (sizeBytes == null || sizeBytes < 0) return null
    val units = listOf("B", "KB", "MB", "GB", "TB")
    var value = sizeBytes.toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    return if (unit == 0) "$sizeBytes B" else String.format(Locale.US, "%.1f %s", value, units[unit])
}
