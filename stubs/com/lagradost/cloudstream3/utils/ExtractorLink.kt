// Stand-in for com.lagradost.cloudstream3.utils.ExtractorLink (not served): a playable link an
// extension found.
package com.lagradost.cloudstream3.utils

open class ExtractorLink(
    open val source: String,
    open val name: String,
    open val url: String,
    open val referer: String = "",
    open val quality: Int = 0,
    open val headers: Map<String, String> = emptyMap(),
)
