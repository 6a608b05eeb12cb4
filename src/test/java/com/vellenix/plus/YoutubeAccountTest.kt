package com.vellenix.plus

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.LoopbackServer
import com.vellenix.plus.music.data.Http
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Field

@RunWith(AndroidJUnit4::class)
class YoutubeAccountTest {

    /** Points the shared HTTP client at [server] (every https host goes to its address); returns the real one. */
    private fun routeTo(server: LoopbackServer, client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.toString().replace(Regex("^https://[^/]+"), server.url)
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()): OkHttpClient {
        val real = Http.client
        val field = Http::class.java.getDeclaredField("client")
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val base = unsafe.javaClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
        val offset = unsafe.javaClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field) as Long
        unsafe.javaClass.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe, base, offset, client)
        return real
    }

    @Test
    fun aSignedInAccountsFeedRequestCarriesItsAccessToken() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("youtube_account", Context.MODE_PRIVATE).edit().putString("refresh_token", "r-1").commit()
        var authorization: String? = null
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                exchange.requestURI.path == "/token" && "refresh_token=r-1" in body -> 200 to """{"access_token":"a-1","expires_in":3600}"""
                exchange.requestURI.path.endsWith("/browse") -> {
                    authorization = exchange.requestHeaders.getFirst("Authorization")
                    200 to "{}"
                }
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeTo(server)
            try { YoutubeInnerTube.browse(context, "FEsubscriptions") } finally { routeTo(server, real) }
        }
        assertEquals("Bearer a-1", authorization)
    }
}
