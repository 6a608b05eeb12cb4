package com.sysalin.tv.core.iptv

/**
 * Um programa do guia de TV.
 *
 * @property startSeconds início (epoch em segundos).
 * @property endSeconds fim (epoch em segundos).
 */
data class IptvProgramme(
    val title: String,
    val startSeconds: Long,
    val endSeconds: Long,
    val description: String = "",
)
