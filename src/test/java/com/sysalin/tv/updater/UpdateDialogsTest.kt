package com.sysalin.tv.updater

import android.content.Context
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.GitHubReleaseApi
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.updater.ui.UpdateDialogs
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.testutil.waitUntilRunningMain

/** The update banner as the activity shows it: a newer release is offered, downloaded on request, then installed. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [UpdateDialogsTest.SessionThreadShadow::class])
class UpdateDialogsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    /** The package installer, noting the thread an install session is created on. */
    @Implements(PackageInstaller::class)
    class SessionThreadShadow : ShadowPackageInstaller() {
        @Implementation
        override fun createSession(params: PackageInstaller.SessionParams): Int {
            sessionThread = Thread.currentThread()
            return super.createSession(params)
        }

        companion object {
            @Volatile var sessionThread: Thread? = null
        }
    }

    @Test
    fun aNewerReleaseIsOfferedDownloadedAndThenInstalledOffTheMainThread() {
        lateinit var url: String
        LoopbackServer { exchange ->
            when {
                exchange.requestURI.path.endsWith("/releases") -> 200 to """[{"tag_name":"v1.2.0","name":"Sysalin 1.2","draft":false,
                    "prerelease":false,"assets":[{"name":"sysalin.apk","browser_download_url":"$url/sysalin.apk","size":3}]}]"""
                exchange.requestURI.path == "/sysalin.apk" -> 200 to "apk"
                else -> 404 to ""
            }
        }.use { server ->
            url = server.url
            val api = Retrofit.Builder().baseUrl(server.url + "/repos/owner/app/")
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
                .create(GitHubReleaseApi::class.java)
            val prefs = UpdatePreferences(context)
            val store = UpdateDownloadStore(context, prefs, ApkDownloader(OkHttpClient()))
            val model = UpdateViewModel(context, UpdateRepository(api), prefs, store)
            rule.setContent { UpdateDialogs(model) }
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Update available: Sysalin 1.2").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Download").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Install").fetchSemanticsNodes().isNotEmpty() }
            // Allowed to install apps, the APK goes into an install session away from the main thread.
            shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
            try {
                rule.onNodeWithText("Install").performClick()
                rule.waitUntilRunningMain { SessionThreadShadow.sessionThread != null }
                assertNotEquals(Looper.getMainLooper().thread, SessionThreadShadow.sessionThread)
            } finally {
                shadowOf(context.packageManager).setCanRequestPackageInstalls(false)
                SessionThreadShadow.sessionThread = null
            }
            // The update store lives for the whole test process: leave no download behind.
            runBlocking { store.clear() }
        }
    }
}
