/*
 * Loads an item's metadata into a shared cache if it is missing, then resolves a trailer preview
 * for that item at most once at a time. Results go into Compose state maps: the trailer URL, an
 * optional paired audio URL and a fallback backdrop. requestedTrailers works as a guard. The id is
 * added before resolution starts and is removed on every path that does not store a trailer URL,
 * so a later call can retry.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.domain.model.Meta
import java.util.concurrent.CancellationException

internal suspend fun enrichItemAndResolveTrailer(
    metadataById: SnapshotStateMap<String, Meta>,
    itemId: String,
    repository: XtreamRepository,
    trailerPreviewUrls: SnapshotStateMap<String, String>,
    requestedTrailers: MutableSet<String>,
    context: Context,
    trailerExtractor: InAppYouTubeExtractor,
    title: String,
    releaseInfo: String?,
    youtubeBackdropById: SnapshotStateMap<String, String>,
    trailerPreviewAudioUrls: SnapshotStateMap<String, String>,
) {
    // 1. Ensure metadata is loaded
    val metadata = metadataById[itemId] ?: try {
        repository.metadata(itemId).also { metadataById[itemId] = it }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it is not turned into a null metadata result. Any other
        // failure gives null meta, and trailer resolution still runs with it.
        throw e
    } catch (e: Exception) {
        null
    }

    // 2. Trailer Resolution (only once per item)
    if (itemId in trailerPreviewUrls || !requestedTrailers.add(itemId)) return

    try {
        val result = resolveIptvTrailer(
            context = context,
            trailerExtractor = trailerExtractor,
            meta = metadata,
            title = title,
            releaseInfo = releaseInfo
        )

        if (result != null) {
            // The first component is used only as a backdrop. It is stored only when the cached
            // metadata has no non-blank background.
            val (urlNoCustomHeaders, trailerUrl, pairedAudioUrl) = result

            // Cache YouTube backdrop if available
            if ((metadataById[itemId]?.background.isNullOrBlank()) && !urlNoCustomHeaders.isNullOrBlank()) {
                youtubeBackdropById[itemId] = urlNoCustomHeaders
            }

            if (!trailerUrl.isNullOrBlank()) {
                // The return below skips the removal, so only a stored trailer URL keeps the id in
                // requestedTrailers. A backdrop alone leaves the item open to retry.
                trailerPreviewUrls[itemId] = trailerUrl
                if (!pairedAudioUrl.isNullOrBlank()) {
                    trailerPreviewAudioUrls[itemId] = pairedAudioUrl
                }
                return // Successfully resolved
            }
        }
        
        // If we reach here, no trailer was found or resolved
        requestedTrailers.remove(itemId)
    } catch (e: kotlinx.coroutines.CancellationException) {
        // The id is removed before rethrowing, so a cancelled attempt does not block later calls
        // for this item.
        requestedTrailers.remove(itemId)
        throw e
    } catch (e: Exception) {
        requestedTrailers.remove(itemId)
    }
}
