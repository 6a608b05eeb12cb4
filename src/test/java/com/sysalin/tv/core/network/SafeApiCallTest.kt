/*
 * Checks how safeApiCall turns the outcome of a Retrofit call into a NetworkResult. An HTTP error
 * response becomes an Error carrying the status code and reason phrase. A thrown exception becomes
 * an Error carrying its message. Cancellation is rethrown to the caller instead of being reported
 * as a result. Each case runs the suspending call inside runBlocking.
 */
package com.sysalin.tv.core.network

import android.content.ContextWrapper
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Response

class SafeApiCallTest {

    // None of these paths reads a string resource.
    private val context = ContextWrapper(null)

    @Test
    fun httpFailureBecomesErrorWithStatusAndReason() = runBlocking {
        val raw = okhttp3.Response.Builder()
            .request(Request.Builder().url("http://127.0.0.1/manifest.json").build())
            .protocol(Protocol.HTTP_1_1)
            .code(503)
            .message("Service Unavailable")
            .build()
        val result = safeApiCall(context) { Response.error<String>("down".toResponseBody(), raw) }
        // The message comes from the raw response's reason phrase, "Service Unavailable", not from
        // the error body "down".
        assertEquals(NetworkResult.Error(message = "Service Unavailable", code = 503), result)
    }

    @Test
    fun thrownExceptionBecomesErrorWithItsMessage() = runBlocking {
        val result = safeApiCall<String>(context) { throw IOException("connection reset") }
        assertEquals("connection reset", (result as NetworkResult.Error).message)
    }

    /**
     * This test wraps runBlocking in try/catch instead of returning runBlocking's value, because a
     * passing run has to throw out of it.
     */
    @Test
    fun cancellationIsRethrownNotReported() {
        val cancel = CancellationException("left the screen")
        try {
            runBlocking { safeApiCall<String>(context) { throw cancel } }
            // This line is reached only if safeApiCall returned normally; the AssertionError from
            // fail is not a CancellationException, so it escapes the catch.
            fail("cancellation was turned into a result")
        } catch (e: CancellationException) {
            // Matching the message ties the caught exception to the one the block threw.
            assertEquals(cancel.message, e.message)
        }
    }
}
