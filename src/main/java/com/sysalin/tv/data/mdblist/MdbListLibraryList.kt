package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** One of the signed-in user's MDBList lists; [key] is its MDBList id. */
@Serializable
data class MdbListLibraryList(
    val key: String,
    val name: String,
)
