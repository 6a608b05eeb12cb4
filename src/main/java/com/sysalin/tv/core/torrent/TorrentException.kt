/*
 * Error thrown when torrent streaming cannot start or continue.
 */
package com.sysalin.tv.core.torrent

class TorrentException(message: String, cause: Throwable? = null) : Exception(message, cause)
