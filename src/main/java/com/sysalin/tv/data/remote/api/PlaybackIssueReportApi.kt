/*
 * A single POST whose path is relative, so the report service's host comes from the Retrofit base
 * URL.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.PlaybackIssueReportRequestDto
import com.sysalin.tv.data.remote.dto.PlaybackIssueReportResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends a playback-issue report to the app's report service. */
interface PlaybackIssueReportApi {
    /**
     * A non-2xx answer arrives as an unsuccessful Response, not as an exception.
     */
    @POST("api/reports/playback")
    suspend fun submitReport(@Body body: PlaybackIssueReportRequestDto): Response<PlaybackIssueReportResponseDto>
}
