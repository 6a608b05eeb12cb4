/*
 * Holds the single non-null input string of a source metadata request.
 */
package com.sysalin.tv.core.server

data class TraktSourceMetadataRequest(
    val input: String
)
