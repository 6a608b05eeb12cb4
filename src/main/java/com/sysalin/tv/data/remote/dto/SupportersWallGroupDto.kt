/*
 * Holds a supporters wall group's members and total count; both default to empty.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportersWallGroupDto(
    val members: List<SupportersWallMemberDto> = emptyList(),
    val totalCount: Int = 0
)
