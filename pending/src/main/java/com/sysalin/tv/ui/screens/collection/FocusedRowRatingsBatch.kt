/*
 * Runs one rating fetch per preview concurrently on the IO dispatcher in the caller's scope, and
 * suspends until every fetch has finished.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FocusedRowRatingsBatch(
    private val itemsToFetch: List<MetaPreview>,
    private val model: FolderDetailViewModel,
    private val ratingOrder: List<String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        itemsToFetch.map { item ->
            scope.async(Dispatchers.IO) {
                // Each fetch catches its own non-cancellation errors, so one failure does not fail
                // awaitAll.
                FocusedRowRatingsFetch(item, model, ratingOrder).invoke()
            }
        }.awaitAll()
    }
}
