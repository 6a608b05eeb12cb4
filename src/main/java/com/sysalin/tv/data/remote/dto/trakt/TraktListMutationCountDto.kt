/*
 * Holds per-type item counts for one part of a list change response (added, existing or deleted);
 * each count stays null when its key is absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListMutationCountDto(
    @param:Json(name = "movies") val movies: Int? = null,
    @param:Json(name = "shows") val shows: Int? = null,
    @param:Json(name = "seasons") val seasons: Int? = null,
    @param:Json(name = "episodes") val episodes: Int? = null,
    @param:Json(name = "people") val people: Int? = null
)
