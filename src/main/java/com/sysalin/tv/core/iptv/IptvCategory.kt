package com.sysalin.tv.core.iptv

/** Uma categoria (grupo) de uma aba IPTV. */
data class IptvCategory(
    val id: String,
    val name: String,
)
