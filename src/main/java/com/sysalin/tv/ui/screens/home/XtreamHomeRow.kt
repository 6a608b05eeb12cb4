package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind

/** One home row: up to 30 items of one Xtream category of one kind. */
data class XtreamHomeRow(
    val kind: IptvKind,
    val categoryId: String,
    val name: String,
    val items: List<IptvItem>,
)
