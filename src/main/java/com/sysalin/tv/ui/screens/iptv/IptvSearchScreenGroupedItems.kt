package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.State
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.groupLiveChannels

// Live channels collapse to one entry per group; every item is paired with its normalized search key.
internal suspend fun iptvSearchGroupedItems(kind: IptvKind, raw: List<IptvItem>, groupVariants: State<Boolean>): List<Searchable> {
    // Only live channels are grouped; other kinds pass through unchanged.
    val shown = if (kind == IptvKind.LIVE) {
        // Each group shows its preferred item under the group's name, so opening the group opens
        // that item.
        groupLiveChannels(raw, groupVariants.value).map { it.preferred.copy(name = it.name) }
    } else raw
    // Keys are normalized once here so filtering does not renormalize per keystroke.
    return shown.map { Searchable(it, normalizeSearch(it.name)) }
}
