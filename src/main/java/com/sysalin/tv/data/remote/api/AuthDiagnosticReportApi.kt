package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends a sign-in diagnostic report to the same report service as playback issues. */
interface AuthDiagnosticReportApi {
    @POST("api/reports/auth")
    suspend fun submitReport(@Body body: AuthDiagnosticReportRequestDto): Response<AuthDiagnosticReportResponseDto>
}
