/*
 * Runs an HTTP call and reads its body in 16 KiB chunks, discarding the bytes, until the stream
 * ends or the scope stops.
 */
package com.sysalin.tv.ui.screens.stream

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import okhttp3.Call

internal suspend fun preloadInBackground(scope: CoroutineScope, activeCall: Call) {
    try {
        // use closes the response even when the loop stops early; a non-successful response is
        // closed without being read.
        activeCall.execute().use { response ->
            if (response.isSuccessful) {
                val stream = response.body?.byteStream()
                val buffer = ByteArray(16384)
                // A null body counts as end of stream through the -1 fallback, so the loop exits
                // at once.
                while (scope.isActive && (stream?.read(buffer) ?: -1) != -1) { /* drain */ }
            }
        }
    } catch (e: Exception) {
        // Any exception from execute or reading is logged and swallowed, so the caller never sees
        // a failure.
        Log.d("StreamScreenViewModel", "Preload background HTTP request cancelled or failed: " + e.message)
    }
}
