/*
 * Fetches all progress as a snapshot, refreshing when a forced refresh was requested or a progress
 * recheck is due.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.fetchProgressDeferred(
    traktProgressService: TraktProgressService,
    forceRefresh: Boolean,
    progressRecheckDue: Boolean
): List<WatchProgress> =
    traktProgressService.fetchAllProgressSnapshot(
        forceRefresh || progressRecheckDue
    )
