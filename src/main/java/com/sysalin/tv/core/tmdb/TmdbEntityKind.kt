package com.sysalin.tv.core.tmdb

/**
 * What a TMDB entity page browses: a production company (movies and series) or a TV network
 * (series only); [value] is the name the route carries.
 */
enum class TmdbEntityKind(val value: String) {
    COMPANY("company"),
    NETWORK("network");

    companion object {
        /** The kind named [value]; null for an unknown name. */
        fun fromValue(value: String?): TmdbEntityKind? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
