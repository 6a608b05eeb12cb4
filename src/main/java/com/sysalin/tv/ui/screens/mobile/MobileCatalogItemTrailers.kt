/*
 * Caches an item's metadata, then claims its id in requestedTrailers while resolving the trailer,
 * storing the video URL and an optional audio URL and releasing the claim on failure or
 * cancellation.
 */
package com.sysalin.tv.ui.screens.mobile

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.home.resolveIptvTrailer
import java.util.concurrent.CancellationException

/**
 * Loads metadata for [preview] when it is not cached yet, then resolves its trailer once
 * and records the video and audio URLs. A failed lookup releases the request again.
 */
internal suspend fun loadItemTrailers(
    metadata: SnapshotStateMap<String, Meta?>,
    preview: MetaPreview,
    trailerUrls: SnapshotStateMap<String, String>,
    requestedTrailers: MutableSet<String>,
    context: Context,
    model: IptvNavViewModel,
    repository: XtreamRepository,
    trailerAudioUrls: SnapshotStateMap<String, String>,
) {
    val id = preview.id
    // Runs before the trailer check, so metadata is cached even for known trailers; a failed fetch
    // stores nothing.
    val meta = metadata[id] ?: runCatching { repository.metadata(id) }.getOrNull()?.also {
        metadata[id] = it
    }
    // add returns false when the id is already claimed.
    if (id in trailerUrls || !requestedTrailers.add(id)) return

    val resolved = try {
        resolveIptvTrailer(
            context = context,
            trailerExtractor = model.trailerExtractor,
            meta = meta,
            title = preview.name,
            releaseInfo = preview.releaseInfo,
        )
    } catch (throwable: CancellationException) {
        // Must precede the Exception catch: CancellationException is itself an Exception and would
        // otherwise be swallowed.
        requestedTrailers.remove(id)
        throw throwable
    } catch (_: Exception) {
        null
    }
    val videoUrl = resolved?.second
    // A missing or blank video URL releases the claim; audio is stored only alongside a video URL.
    if (videoUrl.isNullOrBlank()) {
        requestedTrailers.remove(id)
    } else {
        trailerUrls[id] = videoUrl
        resolved?.third
            ?.takeIf { it.isNotBlank() }
            ?.let { trailerAudioUrls[id] = it }
    }
}
