/*
 * Carries one aggregate cast member from a TMDB response, including roles and total episode count;
 * every field is nullable and defaults to null, so absent keys parse without error.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbAggregateCastMember(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "original_name") val originalName: String? = null,
    @Json(name = "roles") val roles: List<TmdbAggregateRole>? = null,
    @Json(name = "profile_path") val profilePath: String? = null,
    @Json(name = "total_episode_count") val totalEpisodeCount: Int? = null
)
