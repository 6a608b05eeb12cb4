package com.sysalin.tv.data.mediaserver

/** One page of a server listing, with the size of the whole listing. */
data class ServerPage<T>(
    val items: List<T>,
    val totalCount: Int,
)
