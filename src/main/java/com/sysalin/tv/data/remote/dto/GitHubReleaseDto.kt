/*
 * Holds a GitHub release's tag, name, body text, draft and prerelease flags, page link and assets,
 * all with defaults so missing keys are tolerated.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GitHubReleaseDto(
    @Json(name = "tag_name") val tagName: String? = null,
    val name: String? = null,
    val body: String? = null,
    val draft: Boolean = false,
    val prerelease: Boolean = false,
    @Json(name = "html_url") val htmlUrl: String? = null,
    val assets: List<GitHubAssetDto> = emptyList()
)
