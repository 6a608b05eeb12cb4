/*
 * Holds the single non-null query string of a source search request.
 */
package com.sysalin.tv.core.server

data class TraktSourceSearchRequest(
    val query: String
)
