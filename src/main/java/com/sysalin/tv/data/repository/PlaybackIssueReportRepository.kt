/*
 * A report is sent once, and its result carries the report id or the reason it failed.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi
import com.sysalin.tv.data.remote.dto.PlaybackIssueReportRequestDto
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/** Sends playback-issue reports; the answer is the report's id, to show the user. */
@Singleton
class PlaybackIssueReportRepository @Inject constructor(
    private val playbackIssueReportApi: PlaybackIssueReportApi
) {
    suspend fun submit(report: PlaybackIssueReportRequestDto): Result<String> = try {
        val response = playbackIssueReportApi.submitReport(report)
        val body = response.body()
        // "reportId" is preferred, and "id" is used when it is absent.
        val id = body?.reportId ?: body?.id
        // A success without any id still fails, with the HTTP status as the message.
        if (response.isSuccessful && id != null) Result.success(id) else Result.failure(IllegalStateException(response.errorMessage))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
