/*
 * Pairs a TraktRelatedType with the path id string it goes with.
 */
package com.sysalin.tv.data.repository

data class ResolvedRelatedTarget(
    val type: TraktRelatedType,
    val pathId: String
)
