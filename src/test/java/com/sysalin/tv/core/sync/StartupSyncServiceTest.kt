/*
 * Builds the app's real Hilt singleton component against a loopback backend. It checks that, after
 * an email sign-in, the start-up sync writes this device's profile settings to an account that has
 * none. The server logs the method and path of every write and answers every read with an empty
 * list.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.DaggerSysalinApplication_HiltComponents_SingletonC
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.testutil.LoopbackServer
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.util.Collections
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The start-up sync as the app's Dagger graph builds it, against a loopback account server. */
@RunWith(AndroidJUnit4::class)
class StartupSyncServiceTest {
    private val writes = Collections.synchronizedList(mutableListOf<String>())

    private val server = LoopbackServer { exchange ->
        exchange.requestBody.readBytes()
        val path = exchange.requestURI.path
        when {
            // Its own user, so no other test's recent full pull for the same account is skipped to.
            path == "/auth/v1/token" -> 200 to """{"access_token":"a","refresh_token":"r","expires_in":3600,
                "token_type":"bearer","user":{"id":"u-startup","aud":"authenticated","email":"s@test"}}"""
            exchange.requestMethod == "GET" -> 200 to "[]"
            else -> { writes += "${exchange.requestMethod} $path"; 201 to "" }
        }
    }

    @Test
    fun aFullPullOfAnAccountWithoutDocumentsSeedsItWithThisDevicesSettings(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The backend choice is committed synchronously before the component is built. It points
        // at the loopback URL with email sign-in on.
        context.getSharedPreferences("server_configuration", Context.MODE_PRIVATE).edit()
            .putBoolean("custom_enabled", true).putString("backend_url", server.url)
            .putBoolean("email_password_auth", true).commit()
        val graph = DaggerSysalinApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(context)).build()
        // Reads a provider field of the generated component by name via reflection and returns
        // what that provider supplies.
        fun <T> provided(name: String): T = graph.javaClass.getDeclaredField(name)
            .apply { isAccessible = true }.get(graph).let { @Suppress("UNCHECKED_CAST") ((it as Provider<*>).get() as T) }
        // The service is only obtained, not called; the write the loop awaits must start from its
        // creation and the sign-in.
        provided<StartupSyncService>("startupSyncServiceProvider")
        runBlocking { provided<AuthManager>("authManagerProvider").signInWithEmail("s@test", "secret").getOrThrow() }

        // Polls every 20 ms for up to 30 seconds, since the write happens on the app's own
        // schedule.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && "POST /rest/v1/profile_settings_sync" !in writes) Thread.sleep(20)
        // Like the addon list, the settings of a profile the account has none of are pushed.
        assertTrue(writes.toString(), "POST /rest/v1/profile_settings_sync" in writes)
    }
}
