package com.sysalin.tv.data.mdblist

/** A list as the MDBList settings offer it: shown in the library or hidden. */
data class MdbListLibraryListOption(
    val key: String,
    val title: String,
    val visible: Boolean,
)
