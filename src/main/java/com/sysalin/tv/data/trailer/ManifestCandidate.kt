package com.sysalin.tv.data.trailer

/** A client's HLS manifest, ranked by its best variant. */
internal data class ManifestCandidate(
    val client: String,
    val priority: Int,
    val manifestUrl: String,
    val variantUrl: String,
    val height: Int,
    val bandwidth: Long,
)
