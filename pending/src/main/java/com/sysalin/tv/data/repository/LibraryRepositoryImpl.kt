package com.sysalin.tv.data.repository

import com.sysalin.tv.data.mediaserver.ServerItemRef
import com.sysalin.tv.domain.model.LibraryEntryInput

/**
 * True when the entry's item id is a media-server item reference.
 */
internal fun LibraryEntryInput.isServerItem(): Boolean = ServerItemRef.isServerId(itemId)
