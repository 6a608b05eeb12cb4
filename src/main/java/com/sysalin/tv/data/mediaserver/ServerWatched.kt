package com.sysalin.tv.data.mediaserver

import android.content.Context

/**
 * Watched state of items on the linked media servers, matched through [ServerMatcher] and
 * [ServerCatalog].
 */
class ServerWatched(
    private val context: Context,
    private val serverRepository: ServerRepository,
    private val serverMatcher: ServerMatcher,
    private val serverCatalog: ServerCatalog
)
