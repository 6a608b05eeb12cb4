package com.sysalin.tv.updater

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** What the install session's result does next: the app's receiver as the session's status intent reaches it. */
@RunWith(AndroidJUnit4::class)
class UpdateInstallResultReceiverTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /** The status intent of a foreground install of [apk] (as ApkInstaller hands it to the session), with [status]. */
    private fun result(apk: File, withDexMetadata: Boolean, status: Int): Intent =
        shadowOf(UpdateInstallResultReceiver.statusReceiver(context, 7, apk, false, withDexMetadata)).savedIntent
            .putExtra(PackageInstaller.EXTRA_STATUS, status)
            .putExtra(PackageInstaller.EXTRA_SESSION_ID, 7)

    @Test
    fun anInstallTheUserDeclinedIsNotOfferedAgainAFailedOneIsRetried() {
        // FileProvider keeps each authority's roots for the process; Robolectric gives each test new data directories, so
        // the roots an earlier test in this JVM read would not hold this test's APK.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val apk = File(context.filesDir, "updates/sysalin.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        val sessions = { context.packageManager.packageInstaller.allSessions.size }
        try {
            val before = sessions()
            // Cancel on the system's install prompt: neither a second session nor the system installer comes up.
            UpdateInstallResultReceiver().onReceive(context, result(apk, true, PackageInstaller.STATUS_FAILURE_ABORTED))
            UpdateInstallResultReceiver().onReceive(context, result(apk, false, PackageInstaller.STATUS_FAILURE_ABORTED))
            assertEquals(before, sessions())
            assertNull(shadowOf(context).nextStartedActivity)

            // A session that failed is tried again without its dex metadata, then in the system installer.
            UpdateInstallResultReceiver().onReceive(context, result(apk, true, PackageInstaller.STATUS_FAILURE))
            assertEquals(before + 1, sessions())
            UpdateInstallResultReceiver().onReceive(context, result(apk, false, PackageInstaller.STATUS_FAILURE))
            assertEquals(Intent.ACTION_VIEW, shadowOf(context).nextStartedActivity?.action)
        } finally {
            apk.parentFile!!.deleteRecursively()
        }
    }
}
