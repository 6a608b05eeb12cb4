/*
 * Drives UpdateDownloadStore against a loopback server and reads what it records in
 * UpdatePreferences. A failed download records nothing. A good download writes a file named from
 * the tag, and pendingInstall offers it. A version no newer than the running app is not offered,
 * and clearIfInstalled drops its record.
 */
package com.sysalin.tv.updater

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.updater.model.AppUpdate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UpdateDownloadStoreTest {

    @Test
    fun downloadsNewerApkForInstallRefusesOlderAndKeepsNothingOfAFailedDownload() = LoopbackServer { exchange ->
        if (exchange.requestURI.path == "/missing.apk") 404 to "" else 200 to "APK:" + exchange.requestURI.path
    }.use { server ->
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = UpdatePreferences(context)
        val store = UpdateDownloadStore(context, prefs, ApkDownloader(OkHttpClient()))
        fun update(tag: String, path: String) =
            AppUpdate(tag, tag, "", null, "sysalin $tag.apk", server.url + path, null)

        runBlocking {
            val failed = store.download(update("v9.0.0", "/missing.apk"))
            assertTrue(failed.isFailure)
            assertNull(prefs.getDownloadedUpdate().first())

            val file = store.download(update("v9.0.0", "/new.apk")).getOrThrow()
            assertEquals("APK:/new.apk", file.readText())
            // The file is named sysalin_ plus the tag, not after the asset name with its space.
            assertEquals("sysalin_v9.0.0.apk", file.name)
            // pendingInstall pairs the tag with the same file that download returned.
            assertEquals("v9.0.0" to file, store.pendingInstall())

            // An older (already installed) version is never offered for install and is cleared.
            store.download(update("v1.0.0", "/old.apk")).getOrThrow()
            assertNull(store.pendingInstall())
            store.clearIfInstalled()
            assertNull(prefs.getDownloadedUpdate().first())
        }
    }
}
