package com.sysalin.tv.ui.screens.player

import java.util.concurrent.atomic.AtomicLong

/**
 * Generation-versus-last-refreshed gate that tells whether the track
 * list has been marked stale since the last refresh started.
 */
internal class MpvTrackRefreshGate {
    /**
     * Atomic so that markStale may be called from another thread without losing an increment;
     * refreshedGeneration is a plain field. Starting at 0 against -1 makes a new gate report stale
     * before any refresh.
     */
    private val generation = AtomicLong(0)
    private var refreshedGeneration = -1L

    /** True if no refresh has started since the last [markStale]. */
    fun isStale(): Boolean = generation.get() != refreshedGeneration

    /** Raise the flag: [isStale] returns true until [onRefreshStarted] is called. */
    fun markStale() { generation.incrementAndGet() }

    /** Mark the current generation as refreshed. Call when a refresh starts. */
    fun onRefreshStarted() { refreshedGeneration = generation.get() }
}
