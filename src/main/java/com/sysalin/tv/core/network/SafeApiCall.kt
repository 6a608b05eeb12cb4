/*
 * Runs a Retrofit call and maps its outcome to a NetworkResult: a successful response with a body
 * gives Success, while a null body, a non-2xx status or a thrown exception gives Error.
 */
package com.sysalin.tv.core.network

import android.content.Context
import com.sysalin.tv.R
import java.util.concurrent.CancellationException
import retrofit2.Response

suspend fun <T> safeApiCall(
    context: Context,
    apiCall: suspend () -> Response<T>
): NetworkResult<T> =
    try {
        val response = apiCall()
        if (response.isSuccessful) {
            val body = response.body()
            // A success with no body, such as a 204, is still reported as an Error.
            if (body != null) {
                NetworkResult.Success(body)
            } else {
                NetworkResult.Error(context.getString(R.string.network_error_empty_response_body))
            }
        } else {
            NetworkResult.Error(
                // HTTP/2 answers carry no reason phrase: the status code says it then.
                message = response.message().ifBlank { "HTTP ${response.code()}" },
                code = response.code()
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating rather than becoming an Error
        // result.
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e.message ?: context.getString(R.string.network_error_unknown))
    }
