package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvCategory

internal class CategoryItemContentType(private val items: List<IptvCategory>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // The lookup still checks the index bounds; every item shares the null content type
    items[index]
    return null
  }
}
