/*
 * Keeps a downloaded update APK in the app's "updates" folder and records its tag and path through
 * UpdatePreferences. download runs under a mutex: it reuses a recorded file that matches, or
 * fetches the asset, checks its size, deletes the folder's other files and then records the new
 * one. pendingInstall and clearIfInstalled compare the recorded version with the installed one, to
 * offer an install or to wipe the folder and record.
 */
package com.sysalin.tv.updater

import android.content.Context
import com.sysalin.tv.updater.model.AppUpdate
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UpdateDownloadStore(
    private val context: Context,
    private val updatePreferences: UpdatePreferences,
    private val apkDownloader: ApkDownloader
) {
    /**
     * Serializes download so that two calls can't fetch the same file at once or delete each
     * other's result.
     */
    private val downloadMutex = Mutex()

    private val updatesDir: File
        get() = File(context.filesDir, "updates")

    suspend fun clear() {
        updatesDir.deleteRecursively()
        updatePreferences.setDownloadedUpdate(null, null)
    }

    suspend fun clearIfInstalled() {
        val (downloadedVersion) = updatePreferences.getDownloadedUpdate().first() ?: return
        // "1.1.2" is the version of the installed app
        if (!VersionUtils.isRemoteNewer(downloadedVersion, "1.1.2")) {
            clear()
        }
    }

    fun destinationFor(update: AppUpdate): File {
        // Any character outside letters, digits, dot, underscore and dash becomes "_", so "My
        // App/v2.apk" turns into "My_App_v2.apk" and a slash can't leave updatesDir.
        val safeAssetName = update.assetName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        return File(updatesDir, safeAssetName)
    }

    suspend fun download(
        update: AppUpdate,
        onProgress: (downloadedBytes: Long, totalBytes: Long?) -> Unit = { _, _ -> }
    ): Result<File> {
        downloadMutex.withLock {
            // withLock is inline, so this return leaves download and still releases the lock.
            downloadedFileFor(update)?.let { existing -> return Result.success(existing) }

            val destination = destinationFor(update)
            val result = apkDownloader.download(update.assetUrl, destination, onProgress)
            result.onFailure { return result }

            val downloadedFile = result.getOrThrow()
            // Only the asset's size is the release's APK (as downloadedFileFor holds): an error page sent with 200 is not.
            val expectedSize = update.assetSizeBytes
            if (expectedSize != null && downloadedFile.length() != expectedSize) {
                val size = downloadedFile.length()
                downloadedFile.delete()
                return Result.failure(IOException("Download has $size of $expectedSize bytes"))
            }
            // listFiles gives null if the folder is missing; this runs only after the size check
            // passed.
            updatesDir.listFiles()
                ?.filter { it != downloadedFile }
                ?.forEach { it.delete() }

            // The record is written last, so a failed download never points the preferences at a
            // bad file.
            updatePreferences.setDownloadedUpdate(update.tag, downloadedFile.absolutePath)
            return result
        }
    }

    suspend fun downloadedFileFor(update: AppUpdate): File? {
        val (downloadedVersion, filePath) = updatePreferences.getDownloadedUpdate().first() ?: return null
        // Another tag means the stored file belongs to a different release.
        if (downloadedVersion != update.tag) return null

        val file = File(filePath)
        val expectedSize = update.assetSizeBytes
        return if (file.exists() && (expectedSize == null || file.length() == expectedSize)) {
            file
        } else {
            null
        }
    }

    suspend fun pendingInstall(): Pair<String, File>? {
        val (downloadedVersion, filePath) = updatePreferences.getDownloadedUpdate().first() ?: return null
        val file = File(filePath)
        if (!file.exists() || !VersionUtils.isRemoteNewer(downloadedVersion, "1.1.2")) {
            return null
        }
        return downloadedVersion to file
    }
}
