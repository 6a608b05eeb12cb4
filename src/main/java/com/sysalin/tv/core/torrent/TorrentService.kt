/*
 * Manages one torrent stream at a time on a shared engine. startMutex serializes starts.
 * lifecycleLock guards the engine, current ids, stats job and streamGeneration. startStream,
 * stopStream and shutdown each bump the generation, and every late update compares its own
 * generation before touching state, so results from a replaced start are dropped. A detached
 * stream or engine goes to queueCleanup, which gives each new cleanup job the job queued before
 * it. The engine is replaced when the torrent profile or cache size changes.
 */
package com.sysalin.tv.core.torrent

import android.content.Context
import android.util.Log
import com.sysalin.engine.SysalinEngine
import com.sysalin.engine.SysalinEngineConfig
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Streams torrents through the device's torrent engine. One stream plays at a time: starting a
 * new one detaches the previous, whose teardown runs after the earlier ones in order. Engine
 * events and stats only count while they come from the current engine and stream generation.
 */
class TorrentService(
    private val context: Context,
    private val torrentSettings: TorrentSettings,
) {
    /**
     * A null streamId means there is no stream to stop, and the engine is only shut down. A null
     * engine makes cleanup do nothing.
     */
    internal class DetachedStream(val engine: SysalinEngine?, val streamId: String?)

    /**
     * The engine is reused only while both profile and cache size match.
     */
    private data class EngineKey(val profile: TorrentProfile, val cacheSizeMb: Int)

    /**
     * Internal so helpers outside this class can write it. Writes inside this class happen under
     * lifecycleLock.
     */
    internal val _state = MutableStateFlow<TorrentState>(TorrentState.Idle)
    val state: StateFlow<TorrentState> = _state.asStateFlow()

    private val _cacheState = MutableStateFlow(TorrentCacheState())
    val cacheState: StateFlow<TorrentCacheState> = _cacheState.asStateFlow()

    /**
     * A plain monitor that no block here holds across a suspend call. It is reentrant, so
     * queueCleanup can take it again from inside a locked block.
     */
    internal val lifecycleLock = Any()
    internal var engine: SysalinEngine? = null
    internal var currentTorrentId: String? = null
    internal var currentStreamId: String? = null
    /**
     * Every start, stop and shutdown raises it by one. An update tagged with an older number is
     * ignored.
     */
    internal var streamGeneration: Long = 0L
    internal var statsJob: Job? = null

    /**
     * SupervisorJob keeps a failing stats, event or cleanup coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Only startStream takes this mutex. stopStream and shutdown can therefore run during a start,
     * and the generation check below handles that case.
     */
    private val startMutex = Mutex()
    private var engineKey: EngineKey? = null
    private var engineJob: Job? = null
    /**
     * The most recently queued cleanup. The next one is given this job.
     */
    private var cleanupJob: Job? = null

    internal fun unknownErrorMessage(): String = "The torrent stopped for an unknown reason"

    /**
     * Starts streaming [source] (a magnet link or info hash) and returns the loopback URL the
     * player reads. Fails with [TorrentException] when P2P is off or the engine can't start or
     * stream; the state then holds the error.
     */
    suspend fun startStream(source: String, fileIndex: Int? = null): String = startMutex.withLock {
        val settings = torrentSettings.current()
        if (!settings.p2pEnabled) throw TorrentException("P2P streaming is turned off")
        val generation: Long
        val previous: DetachedStream?
        synchronized(lifecycleLock) {
            previous = detachCurrentLocked()
            streamGeneration += 1
            generation = streamGeneration
            _state.value = TorrentState.Connecting(PHASE_ENGINE, 0L, 0L, 0, 0)
        }
        // Queued after leaving the block; queueCleanup takes the lock itself.
        previous?.let { queueCleanup(it, shutdownEngine = false) }
        val active = try {
            // Engine creation can block and runs outside lifecycleLock.
            ensureEngine(settings)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // The engine is a native library; without it this is where streaming ends.
            Log.w(TAG, "Sysalin Engine unavailable", error)
            // The error is shown only if no newer start or stop has taken over.
            failIfCurrent(generation, error.message ?: unknownErrorMessage())
            throw TorrentException("The torrent engine could not start", error)
        }
        // Shared with the polling coroutine. It starts at metadata and switches to buffering once
        // the engine has returned the stream.
        val phase = AtomicReference(PHASE_METADATA)
        val polling = scope.launch { startStartupStatsPolling(active, this@TorrentService, generation, phase) }
        try {
            val stream = active.startStream(UUID.randomUUID().toString(), source, fileIndex)
            phase.set(PHASE_BUFFERING)
            synchronized(lifecycleLock) {
                // Another start, stop or shutdown ran while this one waited on the engine. The
                // stream just opened is queued for stopping, and the TorrentException is rethrown
                // below without touching the newer state.
                if (generation != streamGeneration || engine !== active) {
                    queueCleanup(DetachedStream(active, stream.streamId), shutdownEngine = false)
                    throw TorrentException("The stream was replaced while starting")
                }
                currentTorrentId = stream.torrentId
                currentStreamId = stream.streamId
                // Cancels a stats job left from an earlier stream before the new one starts.
                statsJob?.cancel()
                // State changes to Streaming only when this collector receives a sample, and only
                // while the generation still matches.
                statsJob = scope.launch {
                    active.stats.collect { stats ->
                        updateStreamingIfCurrent(
                            generation,
                            TorrentState.Streaming(
                                url = stream.url,
                                loadedBytes = stats.streamBufferedBytes,
                                deliveredBytes = stats.streamDeliveredBytes,
                                downloadSpeed = stats.downloadRateBytesPerSecond,
                                peers = stats.connectedPeers,
                                seeds = stats.connectedSeeds,
                            ),
                        )
                    }
                }
            }
            stream.url
        } catch (error: CancellationException) {
            throw error
        } catch (error: TorrentException) {
            throw error
        } catch (error: Throwable) {
            // Any other failure becomes an Error state, if still current, and is rethrown wrapped
            // in a TorrentException.
            failIfCurrent(generation, error.message ?: unknownErrorMessage())
            throw TorrentException(error.message ?: unknownErrorMessage(), error)
        } finally {
            // Startup polling stops in every outcome, including success, cancellation and
            // replacement.
            polling.cancel()
        }
    }

    /** Stops the current stream; the engine keeps running for the next one. */
    fun stopStream() {
        val detached = synchronized(lifecycleLock) {
            // Bumping the generation also makes any start in progress queue its new stream for
            // stopping at its replacement check.
            streamGeneration += 1
            val current = detachCurrentLocked()
            _state.value = TorrentState.Idle
            current
        }
        detached?.let { queueCleanup(it, shutdownEngine = false) }
    }

    /** Stops the current stream and shuts the engine down. */
    fun shutdown() {
        val detached = synchronized(lifecycleLock) {
            streamGeneration += 1
            // With no stream to detach, the engine is still handed over so cleanup can shut it
            // down. A null engine makes that cleanup a no-op.
            val current = detachCurrentLocked() ?: DetachedStream(engine, null)
            engine = null
            engineKey = null
            // Stops observing events from the engine being shut down.
            engineJob?.cancel()
            engineJob = null
            _state.value = TorrentState.Idle
            current
        }
        queueCleanup(detached, shutdownEngine = true)
    }

    /**
     * Clears the engine's disk cache. Refused while a stream connects or plays, since that stream
     * reads from the cache.
     */
    suspend fun clearCache(): TorrentCacheClearResult {
        // Connecting and Streaming are both refused. The engine is read here without
        // lifecycleLock.
        val current = state.value
        if (current is TorrentState.Connecting || current is TorrentState.Streaming) {
            throw TorrentException("The cache is in use by a stream")
        }
        // With no engine there is nothing to clear, so zeros are reported.
        val active = engine ?: return TorrentCacheClearResult(freedBytes = 0L, keptBytes = 0L)
        _cacheState.update { it.copy(isClearing = true) }
        try {
            val freed = active.clearCache()
            // What the engine still reports as used after the clear counts as kept.
            val kept = active.stats.value.diskCacheUsedBytes
            return TorrentCacheClearResult(freedBytes = freed, keptBytes = kept)
        } finally {
            // isClearing is reset even when clearCache throws.
            _cacheState.update { it.copy(isClearing = false) }
        }
    }

    /**
     * Not locked; the StateFlow update function applies the change atomically.
     */
    internal fun updateCacheState(usedBytes: Long, protectedBytes: Long) {
        _cacheState.update { it.copy(usedBytes = usedBytes, protectedBytes = protectedBytes) }
    }

    /** Publishes a startup sample unless the stream it belongs to was replaced or has started. */
    internal fun updateConnectingIfCurrent(generation: Long, connecting: TorrentState.Connecting) {
        synchronized(lifecycleLock) {
            if (generation != streamGeneration) return
            // A late startup sample cannot overwrite Streaming or Error.
            if (_state.value !is TorrentState.Connecting) return
            _state.value = connecting
        }
    }

    internal suspend fun cleanupDetachedStream(detached: DetachedStream, shutdownEngine: Boolean) {
        val target = detached.engine ?: return
        val streamId = detached.streamId
        if (streamId != null) {
            try {
                // A fresh request id is used, so the engine's stop event for it is not treated as
                // unexpected.
                target.stopStream(UUID.randomUUID().toString(), streamId)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // Stop errors are logged and swallowed so that the engine shutdown below still
                // runs.
                Log.w(TAG, "Error stopping stream ${diagnosticId(streamId)}", error)
            }
        }
        if (shutdownEngine) closeEngine(target)
    }

    private fun updateStreamingIfCurrent(generation: Long, streaming: TorrentState.Streaming) {
        synchronized(lifecycleLock) {
            if (generation != streamGeneration) return
            // Once an error is shown, later stats samples of the same generation do not replace
            // it.
            if (_state.value is TorrentState.Error) return
            _state.value = streaming
        }
    }

    private fun failIfCurrent(generation: Long, message: String) {
        synchronized(lifecycleLock) {
            if (generation != streamGeneration) return
            // The ids are cleared and stats collection stops so the Error state stays in place.
            currentTorrentId = null
            currentStreamId = null
            statsJob?.cancel()
            statsJob = null
            _state.value = TorrentState.Error(message)
        }
    }

    /** Must hold [lifecycleLock]. */
    private fun detachCurrentLocked(): DetachedStream? {
        // Cancelling the stats job first stops samples from the old stream. The engine itself
        // stays current.
        statsJob?.cancel()
        statsJob = null
        val streamId = currentStreamId
        currentTorrentId = null
        currentStreamId = null
        return if (streamId == null) null else DetachedStream(engine, streamId)
    }

    private fun queueCleanup(detached: DetachedStream, shutdownEngine: Boolean) {
        synchronized(lifecycleLock) {
            val previous = cleanupJob
            // Each job receives the previously queued job along with this stream, so cleanups are
            // chained in the order they were queued.
            cleanupJob = scope.launch { scheduleStop(previous, this@TorrentService, detached, shutdownEngine) }
        }
    }

    private fun ensureEngine(settings: TorrentSettingsData): SysalinEngine {
        // Comparing the key means a settings change of profile or cache size creates a new engine
        // on the next start.
        val key = EngineKey(settings.torrentProfile, settings.cacheSize)
        synchronized(lifecycleLock) {
            val existing = engine
            if (existing != null && engineKey == key) return existing
        }
        // Created outside the lock. Only startStream calls this, under startMutex, so two
        // creations cannot overlap. A cache size of 512 MB becomes 536,870,912 bytes.
        val created = SysalinEngine.create(
            SysalinEngineConfig(
                dataDirectory = File(context.filesDir, "sysalin_engine"),
                cacheDirectory = File(context.cacheDir, "sysalin_engine"),
                diskCacheCapacityBytes = settings.cacheSize.toLong() * 1024L * 1024L,
                profile = settings.torrentProfile.name,
                uploadEnabled = true,
            ),
        )
        // The new engine and its event observer are swapped in together under the lock.
        val replaced = synchronized(lifecycleLock) {
            val old = engine
            engine = created
            engineKey = key
            engineJob?.cancel()
            engineJob = scope.launch { observeEngineEvents(created, this@TorrentService) }
            old
        }
        // Its stream was already detached by startStream, so only an engine shutdown is queued.
        replaced?.let { queueCleanup(DetachedStream(it, null), shutdownEngine = true) }
        return created
    }

    /**
     * The phase names published in Connecting while a start is in progress.
     */
    private companion object {
        const val TAG = "TorrentService"
        const val PHASE_ENGINE = "engine"
        const val PHASE_METADATA = "metadata"
        const val PHASE_BUFFERING = "buffering"
    }
}
