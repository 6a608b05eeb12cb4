/*
 * Gets an item's IMDb rating by its content id and type; any thrown error becomes null.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

private suspend fun HomeViewModel.fetchMdbRating(progress: WatchProgress): Double? {
    return runCatching { mdbListRepository.getImdbRatingForItem(progress.contentId, progress.contentType) }.getOrNull()
}
