package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.channelQuality
import com.sysalin.tv.ui.screens.mobile.isH265

/** Quality order of a variant name: SD, untagged, HD, FHD, 4K. */
internal fun liveQualityRank(name: String): Int = when (channelQuality(name)) {
    "SD" -> 0
    "HD" -> 2
    "FHD" -> 3
    "4K" -> 4
    else -> 1
}

/**
 * The group's variants from the lightest to the best, H.264 before H.265 at the same quality:
 * Auto starts on the first rung and steps up while playback stays stable.
 */
internal fun liveQualityLadder(group: LiveChannelGroup): List<IptvItem> =
    group.variants.sortedWith(compareBy<IptvItem>({ liveQualityRank(it.name) }, { isH265(it) }))

/** Without Auto, a group starts on its preferred variant. */
internal fun liveManualStart(group: LiveChannelGroup): IptvItem = group.preferred
