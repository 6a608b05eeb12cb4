package com.sysalin.tv.data.mediaserver

import com.sysalin.tv.domain.model.Meta

/** A server item opened on the details screen. */
data class ServerItemDetails(
    val ref: ServerItemRef,
    val meta: Meta,
)
