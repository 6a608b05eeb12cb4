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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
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
            sessions.incrementAndGet()
            hold.await()
            return super.createSession(params)
        }

        companion object {
            @Volatile var sessionThread: Thread? = null
            val sessions = AtomicInteger()
            // A test may hold a session's start here, as a large APK's copy holds the install.
            @Volatile var hold = CountDownLatch(0)
        }
    }

    /** A release server offering v1.2.0 with a 3-byte APK, its download answering [apkBody]. */
    private fun releaseServer(apkBody: String = "apk"): LoopbackServer {
        lateinit var url: String
        return LoopbackServer { exchange ->
            when {
                exchange.requestURI.path.endsWith("/releases") -> 200 to """[{"tag_name":"v1.2.0","name":"Sysalin 1.2","draft":false,
                    "prerelease":false,"assets":[{"name":"sysalin.apk","browser_download_url":"$url/sysalin.apk","size":3}]}]"""
                exchange.requestURI.path == "/sysalin.apk" -> 200 to apkBody
                else -> 404 to ""
            }
        }.also { url = it.url }
    }

    /** The banner's model on [server]'s releases, its store handed to [store]. */
    private fun bannerModel(server: LoopbackServer, store: (UpdateDownloadStore) -> Unit): UpdateViewModel {
        val api = Retrofit.Builder().baseUrl(server.url + "/repos/owner/app/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
            .create(GitHubReleaseApi::class.java)
        val prefs = UpdatePreferences(context)
        val downloads = UpdateDownloadStore(context, prefs, ApkDownloader(OkHttpClient())).also(store)
        return UpdateViewModel(context, UpdateRepository(api), prefs, downloads)
    }

    @Test
    fun aNewerReleaseIsOfferedDownloadedAndThenInstalledOffTheMainThread() {
        releaseServer().use { server ->
            lateinit var store: UpdateDownloadStore
            val model = bannerModel(server) { store = it }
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

    /** Install pressed again while the APK is still being copied into its session starts no second install. */
    @Test
    fun installPressedAgainWhileTheFirstInstallRunsStartsNoSecondSession() {
        releaseServer().use { server ->
            lateinit var store: UpdateDownloadStore
            val model = bannerModel(server) { store = it }
            rule.setContent { UpdateDialogs(model) }
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Download").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Download").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Install").fetchSemanticsNodes().isNotEmpty() }
            shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
            SessionThreadShadow.sessions.set(0)
            SessionThreadShadow.hold = CountDownLatch(1)
            try {
                rule.onNodeWithText("Install").performClick()
                rule.waitUntilRunningMain { SessionThreadShadow.sessions.get() == 1 }
                rule.onNodeWithText("Install").performClick()
                rule.waitForIdle()
                SessionThreadShadow.hold.countDown()
                // Every install the presses started has ended.
                rule.waitUntilRunningMain { model.viewModelScope.coroutineContext.job.children.none { it.isActive } }
                assertEquals(1, SessionThreadShadow.sessions.get())
            } finally {
                SessionThreadShadow.hold.countDown()
                shadowOf(context.packageManager).setCanRequestPackageInstalls(false)
                SessionThreadShadow.sessionThread = null
            }
            runBlocking { store.clear() }
        }
    }

    /**
     * A download answered with another body than the release's APK (an error page sent with 200, not the asset's 3 bytes)
     * is not offered for install: Install handed the page to the system installer, which failed on it.
     */
    @Test
    fun aDownloadAnsweredWithAnErrorPageIsNotOfferedForInstall() {
        releaseServer(apkBody = "<html><body>Rate limit exceeded</body></html>").use { server ->
            lateinit var store: UpdateDownloadStore
            val model = bannerModel(server) { store = it }
            rule.setContent { UpdateDialogs(model) }
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Download").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Download").performClick()
            rule.waitUntilRunningMain { !model.uiState.value.isDownloading }
            rule.waitForIdle()
            assertEquals(0, rule.onAllNodesWithText("Install").fetchSemanticsNodes().size)
            rule.onNodeWithText("Download").assertExists()
            runBlocking { assertEquals(null, store.pendingInstall()) }
            runBlocking { store.clear() }
        }
    }
}
