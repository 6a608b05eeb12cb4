package com.sysalin.tv.data.trailer

/** The best variant of one HLS manifest. */
internal data class ManifestBestVariant(
    val url: String,
    val width: Int,
    val height: Int,
    val bandwidth: Long,
)
