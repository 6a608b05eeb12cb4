package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTOs for GitHub API responses.
 */

@JsonClass(generateAdapter = true)
data class GitHubContributorDto(
    val login: String? = null,
    @Json(name = "avatar_url") val avatarUrl: String? = null,
    @Json(name = "html_url") val htmlUrl: String? = null,
    val contributions: Int? = null,
    val type: String? = null
)
