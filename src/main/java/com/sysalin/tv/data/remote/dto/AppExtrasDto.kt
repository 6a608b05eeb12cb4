/*
 * Carries extra title metadata: cast, directors and writers as AppExtrasCastMemberDto lists, plus
 * release dates and certifications.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * certificationLocal and certification are kept as separate fields; every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class AppExtrasDto(
    @Json(name = "cast") val cast: List<AppExtrasCastMemberDto>? = null,
    @Json(name = "directors") val directors: List<AppExtrasCastMemberDto>? = null,
    @Json(name = "writers") val writers: List<AppExtrasCastMemberDto>? = null,
    @Json(name = "releaseDates") val releaseDates: MetaReleaseDatesEnvelopeDto? = null,
    @Json(name = "certificationLocal") val certificationLocal: String? = null,
    @Json(name = "certification") val certification: String? = null
)

