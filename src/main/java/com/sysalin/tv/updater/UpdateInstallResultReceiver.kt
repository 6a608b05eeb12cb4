/*
 * Handles the status broadcasts that PackageInstaller sends for updater install sessions.
 * statusReceiver builds the PendingIntent handed to a session and stores the APK path, background
 * flag and dex-metadata flag as extras. onReceive reads them back with the status and picks an
 * outcome: nothing on success or abort, the confirmation activity or an abandoned session when
 * user action is pending, and retryAfterFailure for any other status.
 */
package com.sysalin.tv.updater

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Log
import java.io.File

private const val TAG = "UpdateInstall"

/**
 * Receives the PackageInstaller session status for updater installs: shows the
 * confirmation prompt for foreground sessions, abandons background sessions that
 * need user action, and retries failed installs.
 */
class UpdateInstallResultReceiver : BroadcastReceiver() {

    /**
     * Returns null when the extra is absent. API 33 and later use the typed lookup, and older
     * releases use the untyped one.
     */
    private fun confirmationIntent(intent: Intent): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Intent.EXTRA_INTENT)
        }

    /**
     * A failed install that carried dex metadata is retried once as the same install without it. A
     * failed plain install falls back to the system installer only in the foreground. A background
     * install that fails without dex metadata is left as it is.
     */
    private fun retryAfterFailure(
        context: Context,
        apkFile: File?,
        background: Boolean,
        withDexMetadata: Boolean,
    ) {
        if (apkFile == null || !apkFile.exists()) return
        // Errors from the retry are logged rather than thrown, so onReceive never fails because of
        // them.
        runCatching {
            if (withDexMetadata) {
                // Retry the same APK without dex metadata.
                ApkInstaller.install(context, apkFile, background, false)
            } else if (!background) {
                ApkInstaller.launchSystemInstaller(context, apkFile)
            }
        }.onFailure { error ->
            Log.w(TAG, "Update install retry failed", error)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing status defaults to STATUS_FAILURE, which reaches the else branch and triggers
        // a retry.
        val status = intent.getIntExtra(
            PackageInstaller.EXTRA_STATUS,
            PackageInstaller.STATUS_FAILURE,
        )
        val sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1)
        val background = intent.getBooleanExtra(EXTRA_BACKGROUND, false)
        val withDexMetadata = intent.getBooleanExtra(EXTRA_WITH_DEX_METADATA, false)
        val apkFile = intent.getStringExtra(EXTRA_APK_PATH)?.let(::File)
        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        Log.i(TAG, "Session $sessionId status=$status background=$background dm=$withDexMetadata message=$message")
        when (status) {
            PackageInstaller.STATUS_SUCCESS -> Unit
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                if (background) {
                    // A background session cannot show a confirmation prompt, so abandon it.
                    runCatching {
                        context.packageManager.packageInstaller.abandonSession(sessionId)
                    }
                } else {
                    confirmationIntent(intent)?.let {
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                        // activity.
                        context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }
            // The user declined the install prompt (or the session was abandoned): no retry brings it back.
            PackageInstaller.STATUS_FAILURE_ABORTED -> Unit
            else -> retryAfterFailure(context, apkFile, background, withDexMetadata)
        }
    }

    companion object {
        private const val EXTRA_APK_PATH = "com.sysalin.tv.updater.APK_PATH"
        private const val EXTRA_BACKGROUND = "com.sysalin.tv.updater.BACKGROUND"
        private const val EXTRA_WITH_DEX_METADATA = "com.sysalin.tv.updater.WITH_DEX_METADATA"

        fun statusReceiver(
            context: Context,
            sessionId: Int,
            apkFile: File,
            background: Boolean,
            withDexMetadata: Boolean,
        ): PendingIntent {
            val intent = Intent(context, UpdateInstallResultReceiver::class.java)
                .putExtra(EXTRA_APK_PATH, apkFile.absolutePath)
                .putExtra(EXTRA_BACKGROUND, background)
                .putExtra(EXTRA_WITH_DEX_METADATA, withDexMetadata)
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code. FLAG_MUTABLE on API 31 and later lets PackageInstaller add its status
            // extras to the intent.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (android.os.Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
            // The session id is used as the request code, so each session gets its own
            // PendingIntent and extras.
            return PendingIntent.getBroadcast(context, sessionId, intent, flags)
        }
    }
}
