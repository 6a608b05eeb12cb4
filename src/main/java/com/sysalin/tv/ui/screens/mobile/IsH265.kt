package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.IptvItem

/** A variant tagged H265/HEVC, which weaker decoders may not play. */
fun isH265(item: IptvItem): Boolean =
    item.name.contains("H265", ignoreCase = true) || item.name.contains("HEVC", ignoreCase = true)
