package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem

// One catalog entry with its precomputed match key.
internal class Searchable(val item: IptvItem, val key: String)
