package com.sysalin.tv.core.debrid

/**
 * A debrid service could not give a playable link; [notCached] when the torrent is not in its
 * cache (so it would have to download first).
 */
class DebridException(message: String, val notCached: Boolean = false, cause: Throwable? = null) : Exception(message, cause)
