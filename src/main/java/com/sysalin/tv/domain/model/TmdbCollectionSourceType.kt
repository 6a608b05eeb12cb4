package com.sysalin.tv.domain.model

/** Kinds of TMDB source a collection folder can list. */
enum class TmdbCollectionSourceType {
    LIST,
    COLLECTION,
    COMPANY,
    NETWORK,
    DISCOVER,
    PERSON,
    DIRECTOR
}
