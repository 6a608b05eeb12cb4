/*
 * Adapts a membership-set collector to snapshots, emitting the set stored under key, or an empty
 * set when key is absent.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

class MembershipCollector(
    private val downstream: FlowCollector<Set<String>>,
    private val key: String
) : FlowCollector<TraktLibraryService.Snapshot> {
    override suspend fun emit(value: TraktLibraryService.Snapshot) {
        downstream.emit(value.membershipByContent[key] ?: emptySet())
    }
}
