/*
 * Shared OkHttp client whose interceptor adds MultiplayerClient signature headers to each request.
 * It resends once when a 401 carries an X-GTA-Time header that noteServerTime accepts.
 */
package com.sysalin.tv.core.iptv

import com.re3.game.MultiplayerClient
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

object ApiGtaHttp {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(Interceptor { chain ->
            val first = chain.proceed(signed(chain))
            // Only one retry happens; a second 401 is returned as is.
            if (first.code == 401 && MultiplayerClient.noteServerTime(first.header("X-GTA-Time").orEmpty())) {
                first.close()
                chain.proceed(signed(chain))
            } else {
                first
            }
        })
        .build()

    private fun signed(chain: Interceptor.Chain): Request {
        val req = chain.request()
        // The signed path includes the query, e.g. "/a/b?x=1"; with no query it is just "/a/b".
        val path = req.url.encodedPath + req.url.encodedQuery?.let { "?$it" }.orEmpty()
        val b = req.newBuilder()
        MultiplayerClient.signHeaders(req.method, path, null).forEach { (k, v) -> b.header(k, v) }
        return b.build()
    }
}
