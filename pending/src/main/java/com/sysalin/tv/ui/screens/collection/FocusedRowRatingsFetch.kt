/*
 * Builds a Meta from a preview's fields and asks the MDBList repository for its ratings. It then
 * writes the ratings back into the view model's tabs through updateItemInTabs. A null result
 * records the id in the view model's shared negative set, which the loader checks to skip that id
 * later. A thrown exception leaves the id unrecorded, so a later pass may try again, while
 * cancellation is rethrown so the enclosing batch can stop.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CancellationException

// Fetches MDBList ratings for one preview; a missing result marks the id as negative.
internal class FocusedRowRatingsFetch(
    private val item: MetaPreview,
    private val model: FolderDetailViewModel,
    private val ratingOrder: List<String>,
) {
    suspend operator fun invoke() {
        try {
            val meta = Meta(
                id = item.id,
                type = item.type,
                name = item.name,
                poster = item.poster,
                posterShape = item.posterShape,
                background = item.background,
                logo = item.logo,
                description = item.description,
                releaseInfo = item.releaseInfo,
                imdbRating = item.imdbRating,
                genres = item.genres,
                runtime = item.runtime,
                director = item.director,
                cast = emptyList(),
                videos = emptyList(),
                country = item.country,
                language = item.language,
                links = item.links,
            )
            // The repository needs a full Meta, so cast and videos are passed as empty lists.
            val mdbData = model.mdbListRepository.getRatingsForMeta(
                meta = meta,
                contentId = item.id,
                contentType = item.apiType,
            ) ?: run {
                model.mdbBatchNegativeIds.add(item.id)
                return
            }
            val ratings = mdbData.ratings
            // An IMDb value from MDBList replaces the preview's own rating, so an imdb of 7
            // becomes 7.0f, and without one the existing rating is kept.
            val imdbOverride = ratings.imdb?.toFloat()
            model.updateItemInTabs(item.id) { preview ->
                preview.copy(
                    imdbRating = imdbOverride ?: preview.imdbRating,
                    mdbListRatings = ratings,
                    mdbListRatingOrder = ratingOrder,
                )
            }
            // Only an item that is already published as an enriched preview is published again.
            // The updated copy comes from the first tab whose catalog row holds it, and if no row
            // holds it nothing is published.
            if (model._enrichedPreviews.value[item.id] != null) {
                model._uiState.value.tabs.firstNotNullOfOrNull { tab ->
                    tab.catalogRow?.items?.find { it.id == item.id }
                }?.let { model.publishEnrichedPreview(item.id, it) }
            }
        } catch (e: CancellationException) {
            // Rethrown so the catch below does not swallow cancellation of the batch scope.
            throw e
        } catch (_: Exception) {
            // Exceptions don't blacklist the item
        }
    }
}
