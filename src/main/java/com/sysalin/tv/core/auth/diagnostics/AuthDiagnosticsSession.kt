/*
 * Builds and submits one diagnostic report for a single sign-in attempt. The attempt id and both
 * start clocks are taken when the session is constructed. finishTerminal is the only public call:
 * it gathers app, device and environment facts at that moment, classifies any error, and hands the
 * finished report to the repository. An atomic flag lets only the first finishing call submit. The
 * timeline and raw log lists are always sent empty.
 */
package com.sysalin.tv.core.auth.diagnostics

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import com.sysalin.tv.data.remote.dto.AuthDiagnosticAppDto
import com.sysalin.tv.data.remote.dto.AuthDiagnosticDeviceDto
import com.sysalin.tv.data.remote.dto.AuthDiagnosticEnvironmentDto
import com.sysalin.tv.data.remote.dto.AuthDiagnosticExceptionDto
import com.sysalin.tv.data.remote.dto.AuthDiagnosticFlowDto
import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import com.sysalin.tv.data.remote.dto.AuthDiagnosticTerminalDto
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.domain.model.ServerConfiguration
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One sign-in attempt ([flowType], e.g. the QR login) as a diagnostic report: it starts when the
 * session is made and is sent once, when [finishTerminal] names its outcome.
 */
class AuthDiagnosticsSession(
    private val context: Context,
    private val reportRepository: AuthDiagnosticReportRepository,
    private val serverConfiguration: ServerConfiguration,
    private val flowType: String,
    private val tvLoginWebBaseUrl: String,
    private val reportsBaseUrlConfigured: Boolean,
    private val qrTraceId: Long? = null,
) {
    private val attemptId = UUID.randomUUID().toString()
    private val startedAtMs = System.currentTimeMillis()
    /**
     * The duration comes from elapsedRealtime rather than the wall clock, so a clock change during
     * the attempt does not distort elapsedMs.
     */
    private val startedAtElapsedMs = SystemClock.elapsedRealtime()
    private val finished = AtomicBoolean(false)

    /**
     * Ends the attempt with [outcome] ("success", "failed", "cancelled"...) and [detail] as its
     * reason, with the [error] that ended it if any, and sends the report. Later calls do nothing.
     */
    suspend fun finishTerminal(outcome: String, detail: String, error: Throwable?): Result<String>? {
        // compareAndSet succeeds only for the first caller; repeated or racing callers get null,
        // which means the report was already taken, not that it failed.
        if (!finished.compareAndSet(false, true)) return null
        val endedAtMs = System.currentTimeMillis()
        val report = AuthDiagnosticReportRequestDto(
            schemaVersion = SCHEMA_VERSION,
            startedAtMs = startedAtMs,
            endedAtMs = endedAtMs,
            elapsedMs = SystemClock.elapsedRealtime() - startedAtElapsedMs,
            app = app(),
            device = AuthDiagnosticDeviceDto(
                manufacturer = Build.MANUFACTURER.orEmpty(),
                brand = Build.BRAND.orEmpty(),
                model = Build.MODEL.orEmpty(),
                product = Build.PRODUCT.orEmpty(),
                androidRelease = Build.VERSION.RELEASE.orEmpty(),
                sdkInt = Build.VERSION.SDK_INT,
                supportedAbis = Build.SUPPORTED_ABIS?.toList().orEmpty(),
            ),
            environment = AuthDiagnosticEnvironmentDto(
                supabaseUrl = serverConfiguration.backendUrl,
                supabaseHost = hostOf(serverConfiguration.backendUrl),
                tvLoginWebBaseUrl = tvLoginWebBaseUrl,
                tvLoginHost = hostOf(tvLoginWebBaseUrl),
                tvLoginWebHost = hostOf(tvLoginWebBaseUrl),
                reportsBaseUrlConfigured = reportsBaseUrlConfigured,
            ),
            flow = AuthDiagnosticFlowDto(type = flowType, attemptId = attemptId, qrTraceId = qrTraceId),
            terminal = AuthDiagnosticTerminalDto(
                status = outcome,
                reason = detail,
                failingEndpoint = null,
                httpStatus = null,
                networkErrorFamily = error?.let(::networkErrorFamily),
            ),
            timeline = emptyList(),
            exceptions = listOfNotNull(error?.let(::exceptionOf)),
            rawLogs = emptyList(),
        )
        // The repository's Result is returned unchanged; the flag stays set even if submission
        // fails, so this attempt cannot be reported again.
        return reportRepository.submit(report)
    }

    private fun app(): AuthDiagnosticAppDto {
        // If getPackageInfo throws, runCatching yields null, and the report still goes out with
        // version code 0 and an empty version name.
        val info = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
        @Suppress("DEPRECATION")
        val versionCode = when {
            info == null -> 0L
            // longVersionCode exists only from API 28; older releases widen the int versionCode.
            Build.VERSION.SDK_INT >= 28 -> info.longVersionCode
            else -> info.versionCode.toLong()
        }
        return AuthDiagnosticAppDto(
            applicationId = context.packageName,
            versionName = info?.versionName.orEmpty(),
            versionCode = versionCode,
            debugBuild = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
        )
    }

    private fun hostOf(url: String): String? = runCatching { Uri.parse(url).host }.getOrNull()

    /**
     * Walks from the error through its causes and returns the first family it recognizes. The dns,
     * timeout and tls types are all IOExceptions, so they must be tested before the generic "io".
     * For example, a RuntimeException wrapping a SocketTimeoutException gives "timeout", and a
     * chain with no IOException gives null.
     */
    private fun networkErrorFamily(error: Throwable): String? = generateSequence(error) { it.cause }.firstNotNullOfOrNull {
        when (it) {
            is UnknownHostException -> "dns"
            is SocketTimeoutException -> "timeout"
            is javax.net.ssl.SSLException -> "tls"
            is IOException -> "io"
            else -> null
        }
    }

    /**
     * causeChain starts at the first cause, not the error itself, and keeps at most MAX_CAUSES
     * entries; the stack text, which also covers causes, is cut to MAX_STACK_CHARS characters.
     */
    private fun exceptionOf(error: Throwable) = AuthDiagnosticExceptionDto(
        className = error.javaClass.name,
        message = error.message,
        causeChain = generateSequence(error.cause) { it.cause }.take(MAX_CAUSES).map { "${it.javaClass.name}: ${it.message}" }.toList(),
        stackTrace = error.stackTraceToString().take(MAX_STACK_CHARS),
    )

    private companion object {
        const val SCHEMA_VERSION = 1
        const val MAX_CAUSES = 8
        const val MAX_STACK_CHARS = 8_000
    }
}
