package com.sysalin.tv.updater

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads an update APK to a file, through a temporary file so a broken download leaves nothing. */
class ApkDownloader(private val okHttpClient: OkHttpClient) {

    suspend fun download(
        url: String,
        destination: File,
        onProgress: (downloadedBytes: Long, totalBytes: Long?) -> Unit,
    ): Result<File> = withContext(Dispatchers.IO) {
        val partial = File(destination.parentFile, destination.name + ".part")
        try {
            destination.parentFile?.mkdirs()
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                val body = response.body
                val total = body.contentLength().takeIf { it >= 0 }
                var downloaded = 0L
                body.byteStream().use { input ->
                    partial.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            coroutineContext.ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            downloaded += read
                            onProgress(downloaded, total)
                        }
                    }
                }
                if (total != null && downloaded != total) throw IOException("Download ended at $downloaded of $total bytes")
            }
            if (destination.exists()) destination.delete()
            if (!partial.renameTo(destination)) throw IOException("Could not move the download to $destination")
            Result.success(destination)
        } catch (e: CancellationException) {
            partial.delete()
            throw e
        } catch (e: Exception) {
            partial.delete()
            Result.failure(e)
        }
    }
}
