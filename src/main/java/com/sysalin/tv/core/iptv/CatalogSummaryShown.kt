package com.sysalin.tv.core.iptv

/**
 * Number of cards shown for [visible] once live channels are grouped
 * according to the group-variants setting.
 */
internal fun catalogSummaryShown(
    visible: List<IptvItem>,
): Int = groupLiveChannels(visible, IptvLiveSettings.groupVariants.value).size
