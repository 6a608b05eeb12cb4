/*
 * Holds one channel's display fields and identifiers.
 */
package com.vellenix.plus.music.data.model

data class AccountChannel(val name: String, val subtitle: String, val thumbnailUrl: String?, val pageId: String?, val dataSyncId: String?, val activeOnWeb: Boolean) {
    /**
     * Prefers pageId, then dataSyncId, falling back to name.
     */
    val key get() = pageId ?: dataSyncId ?: name
}
