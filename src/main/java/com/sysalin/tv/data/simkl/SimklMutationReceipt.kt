/*
 * Bundles a tracking mutation result with its committed mutation and a reconciliation flag.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.tracking.TrackingMutationResult

/**
 * The reconciliation flag stays false unless the creator passes true.
 */
data class SimklMutationReceipt(
    val result: TrackingMutationResult,
    val mutation: SimklCommittedMutation,
    val requiresReconciliation: Boolean = false
)
