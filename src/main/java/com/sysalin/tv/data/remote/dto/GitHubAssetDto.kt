/*
 * Holds an asset's name and browser_download_url, plus size and content_type, which default to
 * null when absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GitHubAssetDto(
    val name: String,
    @param:Json(name = "browser_download_url") val browserDownloadUrl: String,
    val size: Long? = null,
    @param:Json(name = "content_type") val contentType: String? = null
)
