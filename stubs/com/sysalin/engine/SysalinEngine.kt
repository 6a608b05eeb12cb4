// Stand-in for com.sysalin.engine.SysalinEngine, the device-level torrent engine (a native library,
// libsysalin_engine.so, that is not to be had here). create() loads the library as the real one does;
// on a machine without it that throws UnsatisfiedLinkError and the caller's failure path runs. The
// other members are the calls TorrentService makes, bound to the library's natives.
package com.sysalin.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SysalinEngine private constructor(private val handle: Long) {
    private val _stats = MutableStateFlow(SysalinEngineStats())
    val stats: StateFlow<SysalinEngineStats> = _stats

    private val _events = MutableSharedFlow<SysalinEvent>(extraBufferCapacity = 64)
    val events: Flow<SysalinEvent> = _events

    suspend fun startStream(requestId: String, source: String, fileIndex: Int?): SysalinStream =
        nativeStartStream(handle, requestId, source, fileIndex ?: -1)

    suspend fun stopStream(requestId: String, streamId: String) {
        nativeStopStream(handle, requestId, streamId)
    }

    /** Frees the disk cache that no stream protects; returns the bytes freed. */
    suspend fun clearCache(): Long = nativeClearCache(handle)

    suspend fun shutdown() {
        nativeShutdown(handle)
    }

    private external fun nativeStartStream(handle: Long, requestId: String, source: String, fileIndex: Int): SysalinStream
    private external fun nativeStopStream(handle: Long, requestId: String, streamId: String)
    private external fun nativeClearCache(handle: Long): Long
    private external fun nativeShutdown(handle: Long)

    companion object {
        fun create(config: SysalinEngineConfig): SysalinEngine {
            System.loadLibrary("sysalin_engine")
            return SysalinEngine(nativeCreate(config))
        }

        @JvmStatic
        private external fun nativeCreate(config: SysalinEngineConfig): Long
    }
}
