/*
 * Builds the content lambda for each cell of a lazy TV grid of IPTV items: a focusable card with a
 * poster, a favorite badge, the title and an optional year. Select and Enter presses are counted
 * in a one-slot array kept per cell. A short press plays the item with the playlist of the
 * selected category, and a held press toggles the favorite under every alias and shows a toast.
 * Clicks and long clicks do the same. Posters wait until a shared grid-movement timestamp holds
 * still across a frame, unless they are already in the memory cache. For movies, a failed poster
 * falls back to a TMDB lookup.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.memory.MemoryCache
import coil3.request.ImageRequest
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.theme.SysalinColorScheme
import java.util.HashSet
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a lambda that takes the cell index and reads items[index], so the index must be within
 * items.
 */
internal fun IptvCatalogItemContent(
    items: List<IptvItem>,
    aliasesById: Map<String, List<String>>,
    favoriteSet: HashSet<String>,
    initialChannelId: String,
    returnChannelFocus: FocusRequester,
    colors: SysalinColorScheme,
    selected: MutableState<String?>,
    repository: XtreamRepository,
    kind: IptvKind,
    categories: MutableState<List<IptvCategory>>,
    onItemClick: (IptvItem, List<IptvItem>) -> Unit,
    scope: CoroutineScope,
    favorites: IptvFavorites,
    context: Context,
    gridMovedAt: AtomicLong,
    imageLoader: ImageLoader,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val title = item.name
    val isFocused = remember { mutableStateOf(false) }
    // Number of key-down events seen for the current press of the select key.
    val pressCount = remember { IntArray(1) }
    val isFavorite = aliasesById[item.id]?.any { id -> id in favoriteSet } ?: (item.id in favoriteSet)
    val cardShape = RoundedCornerShape(10.dp)
    val handleKeyEvent = remember(pressCount, selected, repository, kind, categories, onItemClick, item, scope, favorites, aliasesById, context) { { event: KeyEvent ->
        if (event.key == Key.DirectionCenter || event.key == Key.Enter) {
            if (event.type == KeyEventType.KeyDown) {
                // While the key is held, repeated key-downs push the count past 2, so the toggle
                // below runs exactly once per hold.
                pressCount[0]++
                // A repeated key-down means the key is held: toggle the favorite once.
                if (pressCount[0] == 2) {
                    scope.launch {
                        val saved = favorites.toggleWithAliases(
                            kind = kind,
                            item = item,
                            aliases = aliasesById[item.id].orEmpty(),
                        )
                        context.iptvToast(
                            AppStrings.get(if (saved) "saved_favorite_saved" else "saved_favorite_removed", context)
                        )
                    }
                }
            } else if (event.type == KeyEventType.KeyUp) {
                // Only a count of exactly 1, a short press, plays the item on release. A held
                // press (2 or more) only toggles the favorite.
                if (pressCount[0] == 1) {
                    // The category is the one whose id equals the selected id. It is null when
                    // nothing is selected or no id matches, and that null is passed to playlistFor
                    // as is.
                    val category = categories.value.firstOrNull { it.id == selected.value }
                    onItemClick(item, repository.playlistFor(kind, category))
                }
                // Resetting here makes the next press start counting from zero.
                pressCount[0] = 0
            }
            // Returning true consumes the select keys here, so the clickable below does not also
            // react to them. Every other key returns false and keeps propagating.
            true
        } else false
    } }
    val handleModifier = if (item.id == initialChannelId) {
        // Only the card matching initialChannelId is attached to returnChannelFocus, so focus can
        // be sent back to that channel.
        Modifier.focusRequester(returnChannelFocus)
    } else Modifier
    val onFocusChanged = Modifier.onFocusChanged {
        isFocused.value = it.isFocused
        // Clearing the count on any focus change stops a press that began on another card from
        // counting here.
        pressCount[0] = 0
    }
    val handlePreviewKeyEvent = Modifier.onPreviewKeyEvent(handleKeyEvent)
    val cardModifier = Modifier
        .then(onFocusChanged)
        .then(handleModifier)
        .background(colors.backgroundElevated, cardShape)
        .border(
            width = if (isFocused.value) 2.dp else 0.dp,
            color = if (isFocused.value) colors.primary else Color.Transparent,
            shape = cardShape,
        )
        .then(handlePreviewKeyEvent)
    val handleCombinedClickable = Modifier.combinedClickable(
        onClick = {
            val category = categories.value.firstOrNull { it.id == selected.value }
            onItemClick(item, repository.playlistFor(kind, category))
        },
        onLongClick = {
            scope.launch {
                val saved = favorites.toggleWithAliases(
                    kind = kind,
                    item = item,
                    aliases = aliasesById[item.id].orEmpty(),
                )
                context.iptvToast(AppStrings.get(if (saved) "saved_favorite_saved" else "saved_favorite_removed", context))
            }
        },
    )
    Column(
        modifier = cardModifier
            .then(handleCombinedClickable)
            .padding(7.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shadows the context parameter. The image requests below are built with this
        // composition-local context.
        val context = LocalContext.current
        // Keyed by item.id, so a cell reused for another item waits again before loading.
        val gridStable = remember(item.id) { mutableStateOf(false) }
        LaunchedEffect(item.id) {
            // Poster loading starts once the grid has stopped moving for a frame.
            var movedAt: Long
            // Reads the timestamp, waits one frame and loops if the timestamp changed meanwhile.
            // For example, if a scroll updates it during the frame, the check fails and another
            // frame is awaited.
            do {
                movedAt = gridMovedAt.get()
                withFrameMillis { }
            } while (gridMovedAt.get() != movedAt)
            gridStable.value = true
        }
        val posterError = remember(item.id) { mutableStateOf(false) }
        // A movie whose own image failed switches to TMDB even when the repository does not prefer
        // it.
        val preferTmdb = repository.prefersTmdbPoster(kind, item) || (kind == IptvKind.MOVIE && posterError.value)
        // null: not resolved yet, "": no TMDB poster, fall back to the item's own image.
        val tmdbPoster = remember(item.id) { mutableStateOf(repository.knownTmdbPoster(kind, item)) }
        LaunchedEffect(item.id, gridStable.value, preferTmdb) {
            // Skips when TMDB is not wanted, the grid is still moving, or a result (even "") is
            // already stored.
            if (!preferTmdb || !gridStable.value || tmdbPoster.value != null) return@LaunchedEffect
            val url = repository.resolveTmdbPoster(kind, item)
            // A null lookup is stored as "", so the same item is not looked up again.
            tmdbPoster.value = url.orEmpty()
        }
        // For example, if TMDB is preferred but unresolved, the URL is null. If TMDB resolved to
        // "", the item's image is used, or null once posterError is set.
        val imageUrl = when {
            preferTmdb && tmdbPoster.value == null -> null
            preferTmdb && tmdbPoster.value != "" -> tmdbPoster.value
            posterError.value -> null
            else -> item.image
        }
        // True only when the URL is already in the memory cache, so cached posters show even while
        // the grid is still moving.
        val shouldLoadImage = remember(imageUrl) {
            imageUrl != null && imageUrl.isNotBlank() &&
                imageLoader.memoryCache?.get(MemoryCache.Key(imageUrl)) != null
        }
        // Stays null until the grid is stable or the poster is cached. The placeholder key reuses
        // a cached bitmap while the request runs.
        val imageRequest = remember(gridStable.value || shouldLoadImage, imageUrl) {
            (gridStable.value || shouldLoadImage).takeIf { it }?.let {
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .placeholderMemoryCacheKey(imageUrl)
                    .build()
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The imageRequest != null check in onState keeps errors from the null model out of
            // the fallback logic.
            AsyncImage(
                model = imageRequest,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (kind == IptvKind.LIVE) 92.dp else 155.dp),
                onState = { state ->
                    if (state is AsyncImagePainter.State.Error && imageRequest != null && kind == IptvKind.MOVIE) {
                        // Matches the failed URL to its source. A failed item image sets
                        // posterError, which turns preferTmdb on for movies. A failed TMDB poster
                        // stores "", which falls back to the item image. If both URLs are equal,
                        // the first branch wins.
                        when (imageUrl) {
                            item.image -> posterError.value = true
                            tmdbPoster.value -> tmdbPoster.value = ""
                        }
                    }
                },
                contentScale = ContentScale.Fit,
            )
            // isFavorite checks every alias of the item against favoriteSet. An item with no alias
            // entry is checked by its own id.
            if (isFavorite) {
                Icon(
                    imageVector = Icons.Default.Favorite,
                    contentDescription = "Favorito",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color.Black.copy(alpha = 0.55f), CircleShape)
                        .padding(4.dp)
                        .size(16.dp),
                    tint = colors.primary,
                )
            }
        }
        Text(
            text = title,
            color = colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The whole string must be four digits starting with 19 or 20. "1999" shows, while "99"
        // and "2100" are hidden.
        val year = item.year?.takeIf { it.matches(Regex("(19|20)\\d{2}")) }
        if (year != null) {
            Text(
                text = year,
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
