package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.data.mediaserver.ServerFailure
import com.sysalin.tv.domain.model.CatalogRow

/** One library of a connected media server as a row of the library screen; [failure] is set when its last page failed. */
data class LibraryServerShelf(
    val key: String,
    val row: CatalogRow,
    val failure: ServerFailure? = null,
)
