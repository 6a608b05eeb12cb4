/*
 * Moshi model of a Trakt list's summary. It covers name, description, privacy, share link, display
 * and comment settings, sort order, item, comment and like counts, timestamps, ids, owner and
 * images.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so partial list objects parse. created_at and updated_at stay
 * unparsed strings, and sort_by and sort_how keep the raw strings as sent. display_numbers and
 * allow_comments stay null rather than false when missing.
 */
@JsonClass(generateAdapter = true)
data class TraktListSummaryDto(
    @Json(name = "name") val name: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "privacy") val privacy: String? = null,
    @Json(name = "share_link") val shareLink: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "display_numbers") val displayNumbers: Boolean? = null,
    @Json(name = "allow_comments") val allowComments: Boolean? = null,
    @Json(name = "sort_by") val sortBy: String? = null,
    @Json(name = "sort_how") val sortHow: String? = null,
    @Json(name = "item_count") val itemCount: Int? = null,
    @Json(name = "comment_count") val commentCount: Int? = null,
    @Json(name = "likes") val likes: Int? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "ids") val ids: TraktListIdsDto? = null,
    @Json(name = "user") val user: TraktUserDto? = null,
    @Json(name = "images") val images: TraktListImagesDto? = null
)

