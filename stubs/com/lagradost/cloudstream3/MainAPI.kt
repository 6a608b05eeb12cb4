// Stand-in for com.lagradost.cloudstream3.MainAPI (CloudStream's extension API, not served): only
// the members the project calls. Real extensions are loaded at run time and subclass it.
package com.lagradost.cloudstream3

import com.lagradost.cloudstream3.utils.ExtractorLink

abstract class MainAPI {
    open var name: String = "NONE"
    open val supportedTypes: Set<TvType> = setOf(TvType.Movie, TvType.TvSeries)

    open suspend fun search(query: String): List<SearchResponse>? = null

    open suspend fun loadLinks(
        data: String,
        isCasting: Boolean,
        subtitleCallback: (SubtitleFile) -> Unit,
        callback: (ExtractorLink) -> Unit,
    ): Boolean = false
}
