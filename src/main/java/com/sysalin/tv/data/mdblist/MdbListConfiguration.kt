package com.sysalin.tv.data.mdblist

/**
 * Where the MDBList API lives and the public OAuth client this app signs in with. A blank
 * [clientId] means sign-in is not available in this build.
 */
data class MdbListConfiguration(
    val baseUrl: String,
    val clientId: String,
)
