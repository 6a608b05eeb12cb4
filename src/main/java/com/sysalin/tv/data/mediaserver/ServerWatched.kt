package com.sysalin.tv.data.mediaserver

import android.content.Context

/**
 * Watched state of items on the linked media servers, matched through [ServerMatcher] and
 * [ServerCatalog]. Its members come with the classes that call them; the media server client has
 * no play-state call yet, so none is made.
 */
class ServerWatched(
    private val context: Context,
    private val serverRepository: ServerRepository,
    private val serverMatcher: ServerMatcher,
    private val serverCatalog: ServerCatalog
)
