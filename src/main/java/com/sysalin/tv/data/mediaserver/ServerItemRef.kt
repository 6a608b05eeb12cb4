/*
 * Encodes a connection and item pair as a meta id, and parses such an id back into the pair.
 */
package com.sysalin.tv.data.mediaserver

/**
 * A server item as a meta id: "server:CONNECTION:ITEM".
 */
data class ServerItemRef(
    val connectionId: String,
    val itemId: String,
) {
    fun encode(): String = "$PREFIX$connectionId:$itemId"

    companion object {
        private const val PREFIX = "server:"

        fun isServerId(id: String): Boolean = parse(id) != null

        fun parse(id: String): ServerItemRef? {
            if (!id.startsWith(PREFIX)) return null
            val rest = id.removePrefix(PREFIX)
            // The id is split at the first colon after the prefix. "server:ab:x:y" gives
            // connection "ab" and item "x:y". An id with no colon gives empty parts, so parse
            // returns null.
            val connection = rest.substringBefore(':', "")
            val item = rest.substringAfter(':', "")
            if (connection.isBlank() || item.isBlank()) return null
            return ServerItemRef(connection, item)
        }
    }
}
