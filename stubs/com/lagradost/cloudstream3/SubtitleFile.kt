// Stand-in for com.lagradost.cloudstream3.SubtitleFile (not served): a subtitle an extension found.
package com.lagradost.cloudstream3

data class SubtitleFile(val lang: String, val url: String)
