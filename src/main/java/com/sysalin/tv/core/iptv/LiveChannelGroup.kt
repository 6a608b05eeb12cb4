package com.sysalin.tv.core.iptv

/**
 * Variants must not be empty: preferred falls back to first(), which throws on an empty list.
 */
data class LiveChannelGroup(
    val name: String,
    val variants: List<IptvItem>,
) {
    // Preferência: HD limpo → FHD → o que vier primeiro.
    val preferred: IptvItem
        get() = variants.firstOrNull { channelQuality(it.name) == "HD" }
            ?: variants.firstOrNull { channelQuality(it.name) == "FHD" }
            ?: variants.first()
}
