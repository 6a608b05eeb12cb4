/*
 * The fixed identity of a provider: its id, display name and capability set.
 */
package com.sysalin.tv.core.tracking

data class TrackingProviderDescriptor(
    val id: TrackingProviderId,
    val displayName: String,
    val capabilities: Set<TrackingCapability>,
)
