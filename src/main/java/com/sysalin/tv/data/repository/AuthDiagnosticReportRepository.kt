package com.sysalin.tv.data.repository

import android.content.Context
import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import kotlinx.coroutines.CancellationException

/** Sends sign-in diagnostic reports to the report service. */
class AuthDiagnosticReportRepository(
    private val authDiagnosticReportApi: AuthDiagnosticReportApi,
    private val moshi: Moshi,
    private val context: Context,
) {
    /** Submits [report]; the result is the id the service gave it (empty when it gave none). */
    suspend fun submit(report: AuthDiagnosticReportRequestDto): Result<String> = try {
        val response = authDiagnosticReportApi.submitReport(report)
        if (response.isSuccessful) {
            val body = response.body()
            Result.success(body?.reportId ?: body?.id ?: "")
        } else {
            Result.failure(IllegalStateException("Report refused: HTTP ${response.code()}"))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
