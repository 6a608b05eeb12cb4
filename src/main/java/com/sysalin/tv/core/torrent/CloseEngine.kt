/*
 * Shuts down the given engine, logging and swallowing any Exception so the caller can carry on.
 */
package com.sysalin.tv.core.torrent

import android.util.Log

import com.sysalin.engine.SysalinEngine

internal suspend fun closeEngine(target: SysalinEngine) {
    try {
        target.shutdown()
    } catch (t: Exception) {
        Log.w("TorrentService", "Error shutting down Sysalin Engine", t)
    }
}
