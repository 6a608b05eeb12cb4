/*
 * Serializable holder for lists of badge filters and badge groups; each list defaults to empty
 * when missing from the input.
 */
package com.sysalin.tv.core.streams

import kotlinx.serialization.Serializable

@Serializable
private data class StreamBadgePayload(
    val filters: List<StreamBadgeFilterPayload> = emptyList(),
    val groups: List<StreamBadgeGroupPayload> = emptyList()
)
