/*
 * Checks that a stored refresh token makes YoutubeInnerTube.browse fetch an access token and send
 * it as a bearer header. routeMusicHttp points the shared HTTP client at a loopback server and
 * returns the routing it replaced. The finally block hands that routing back so later tests reach
 * their own hosts.
 */
package com.vellenix.plus

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class YoutubeAccountTest {

    /** Every https host: the shared HTTP client sends all its requests to the loopback server. */
    private val anyHttpsHost = Regex("^https://[^/]+")

    @Test
    fun aSignedInAccountsFeedRequestCarriesItsAccessToken() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the token is stored before browse reads it.
        context.getSharedPreferences("youtube_account", Context.MODE_PRIVATE).edit().putString("refresh_token", "r-1").commit()
        var authorization: String? = null
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                // The token endpoint answers only when the form body carries r-1, so a Bearer a-1
                // header shows the stored token was exchanged.
                exchange.requestURI.path == "/token" && "refresh_token=r-1" in body -> 200 to """{"access_token":"a-1","expires_in":3600}"""
                exchange.requestURI.path.endsWith("/browse") -> {
                    authorization = exchange.requestHeaders.getFirst("Authorization")
                    200 to "{}"
                }
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try { YoutubeInnerTube.browse(context, "FEsubscriptions") } finally { routeMusicHttp(server, anyHttpsHost, real) }
        }
        assertEquals("Bearer a-1", authorization)
    }
}
