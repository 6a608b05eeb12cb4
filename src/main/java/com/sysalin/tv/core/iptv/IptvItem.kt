package com.sysalin.tv.core.iptv

/** Um filme, série ou canal de uma lista IPTV. */
data class IptvItem(
    val id: String,
    val name: String,
    val image: String?,
    val year: String?,
    val rating: Float?,
    /** Identificadores das categorias a que pertence. */
    val categoryIds: Set<String>,
    val extension: String? = null,
)
