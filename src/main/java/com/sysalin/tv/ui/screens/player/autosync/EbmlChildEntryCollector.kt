/*
 * Adapts one EBML element callback to two loader functions: each element passed to invoke is
 * forwarded with value, bytes and target, and classId picks the function.
 */
package com.sysalin.tv.ui.screens.player.autosync

import java.util.ArrayList
import java.util.LinkedHashMap

class EbmlChildEntryCollector(
    val value: Int,
    val bytes: ByteArray,
    val target: Any,
    val classId: Int,
) : (EmbeddedSubtitleTimelineLoader.EbmlElement) -> Any? {
    // classId selects the callback; target is a LinkedHashMap for 0 and an ArrayList otherwise
    override fun invoke(element: EmbeddedSubtitleTimelineLoader.EbmlElement): Any? =
        when (classId) {
            0 -> EmbeddedSubtitleTimelineLoader.readSeekHeadEntry(value, bytes, target as LinkedHashMap<*, *>, element)
            else -> EmbeddedSubtitleTimelineLoader.readTrackEntry(value, bytes, target as ArrayList<*>, element)
        }
}
