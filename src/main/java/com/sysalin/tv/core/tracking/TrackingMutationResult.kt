package com.sysalin.tv.core.tracking

/**
 * The outcome of a history or list write: how many items were sent, and how many of those the
 * service could not match.
 */
data class TrackingMutationResult(
    val attemptedCount: Int,
    val notFoundCount: Int = 0,
)
