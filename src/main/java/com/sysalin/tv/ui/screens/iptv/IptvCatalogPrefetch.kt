package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import coil3.ImageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository

/**
 * Enfileira no carregador de imagens a capa do item, preferindo o pôster do TMDB quando o
 * repositório indicar; um pôster conhecido vazio cai para a imagem do próprio item.
 */
internal suspend fun prefetchPoster(
    repository: XtreamRepository,
    kind: IptvKind,
    item: IptvItem,
    prefetching: MutableList<Disposable>,
    imageLoader: ImageLoader,
    context: Context,
    posterWidthPx: Int,
    posterHeightPx: Int
) {
    // Order: when TMDB is preferred, a cached poster is used first, then a lookup, and the item
    // image only as a last resort.
    val data =
        if (repository.prefersTmdbPoster(kind, item)) {
            val known = repository.knownTmdbPoster(kind, item)
            when {
                known == null -> repository.tmdbPoster(kind, item) ?: item.image
                // An empty known poster skips the tmdbPoster lookup and uses item.image.
                known == "" -> item.image
                else -> known
            }
        } else item.image
    // A null or blank source enqueues nothing; each request is kept in prefetching so it can be
    // disposed later.
    if (data != null && data.isNotBlank()) {
        prefetching.add(
            imageLoader.enqueue(
                ImageRequest.Builder(context).data(data).size(posterWidthPx, posterHeightPx).build()
            )
        )
    }
}
