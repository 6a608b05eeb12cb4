package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A comment (or review) on a movie or show, with its author and the author's own rating. */
@JsonClass(generateAdapter = false)
data class TraktCommentDto(
    @Json(name = "id") val id: Long,
    @Json(name = "comment") val comment: String? = null,
    @Json(name = "spoiler") val spoiler: Boolean? = null,
    @Json(name = "review") val review: Boolean? = null,
    @Json(name = "likes") val likes: Int? = null,
    @Json(name = "replies") val replies: Int? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "user") val user: TraktCommentUserDto? = null,
    @Json(name = "user_stats") val userStats: TraktCommentUserStatsDto? = null
)
