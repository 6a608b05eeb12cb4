/*
 * Adds each callback item to one shared list, casting it by classId; an item of the wrong type
 * throws ClassCastException.
 */
package com.sysalin.tv.core.plugin.cloudstream

import com.lagradost.cloudstream3.SubtitleFile
import com.lagradost.cloudstream3.utils.ExtractorLink

class LoadLinksCollector(
    private val collected: ArrayList<Any?>,
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // Variants 0 and 2 collect subtitle files, the others collect extractor links
        when (classId) {
            0, 2 -> collected.add(item as SubtitleFile)
            else -> collected.add(item as ExtractorLink)
        }
        // Returns Unit so it can stand in for a Unit-returning callback.
        return Unit
    }
}
