package com.vellenix.plus

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

// Logs failing media responses; the n and pot parameters are only reported as present or absent.
private class YoutubeMediaHttpLogger : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain,
    ): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Only 4xx and 5xx responses are logged; successful responses pass through untouched.
        if (response.code >= 400) {
            Log.w(
                "YoutubeMediaHttp",
                "code=${response.code} host=${request.url.host} itag=${request.url.queryParameter("itag")} range=${request.header("Range")} client=${request.url.queryParameter("c")} hasN=${request.url.queryParameter("n") != null} hasPot=${request.url.queryParameter("pot") != null}",
            )
        }
        // The response is returned unconsumed whether or not it was logged.
        return response
    }
}
