/*
 * Loads next-up and in-progress items concurrently on IO threads, returning both lists as one
 * pair.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.CachedInProgressItem
import com.sysalin.tv.data.local.CachedNextUpItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Runs loadNextUp() and loadInProgress() in parallel.
 */
internal suspend fun CoroutineScope.fetchNextUpAndInProgress(
    model: HomeViewModel
): Pair<List<CachedNextUpItem>, List<CachedInProgressItem>> {
    val nextUpJob = async(Dispatchers.IO) { model.loadNextUp() }
    val inProgressJob = async(Dispatchers.IO) { model.loadInProgress() }
    // Both jobs start before either await, so the loads overlap; a failure in either is rethrown
    // here.
    return nextUpJob.await() to inProgressJob.await()
}
