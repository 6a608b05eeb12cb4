/*
 * Builds the details screen from the view model's UI state: a loading spinner, an error with
 * retry, or, once a meta is present, a lazy column of hero, episodes, cast, comments, collection
 * and related rows. User actions go back as view-model calls or navigation callbacks. Play asks
 * the view model's playRoute for a route string and passes any route it gets to the caller. Before
 * leaving for a person, an episode or a related title, the screen saves which item was chosen in
 * saveable state, and on return the matching row uses it to take focus back. Play takes focus only
 * when nothing waits to be restored. The episode-options, comment and shuffle dialogs sit above
 * the list.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.focusable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.components.ErrorState
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The details page of one item (route [Screen.Detail]): the hero with artwork, texts and the
 * play / library buttons, then for series the season tabs and the season's episodes, then the
 * cast and the titles like this one. Playing a title or an episode opens its stream picker
 * through [onOpenStreams] with a [Screen.Stream] route (an IPTV title's: the [Screen.Player] route
 * of its server link); [onOpenDetail] opens the page of a title from the "more like this" row, a
 * long press on one opens its poster options.
 */
@Composable
fun MetaDetailsScreen(
    onBack: () -> Unit,
    onOpenDetail: (itemId: String, itemType: String) -> Unit,
    onOpenStreams: (route: String) -> Unit,
    onOpenCast: (personId: Int) -> Unit = {},
    viewModel: MetaDetailsViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so updates pause while the screen is not started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Back goes to the caller's onBack instead of the default activity handling.
    BackHandler(onBack = onBack)
    // Copied to a local val so the when below can smart-cast it to non-null.
    val meta = state.meta
    // Play (or a person, or a title like this one) leaves the page: pressed again while the next screen comes in over it
    // (this one still shows and takes the press), it opens nothing more.
    var leftToPlay by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SysalinTheme.colors.background),
    ) {
        // A loaded meta is checked before an error, so a meta that arrives after an error still
        // shows the content. The spinner shows only when there is neither.
        when {
            // playRoute may return null. Then nothing opens and leftToPlay stays false, so a later
            // press can try again.
            meta != null -> MetaDetailsContent(
                state = state,
                meta = meta,
                onPlay = { video -> if (!leftToPlay) viewModel.playRoute(meta, video)?.let { leftToPlay = true; onOpenStreams(it) } },
                onToggleLibrary = viewModel::toggleLibrary,
                onSeasonSelected = viewModel::selectSeason,
                onMarkPreviousSeasonsWatched = viewModel::onMarkPreviousSeasonsWatched,
                onMarkPreviousEpisodesWatched = viewModel::onMarkPreviousEpisodesWatched,
                onOpenDetail = { itemId, itemType -> if (!leftToPlay) { leftToPlay = true; onOpenDetail(itemId, itemType) } },
                onOpenCast = { personId -> if (!leftToPlay) { leftToPlay = true; onOpenCast(personId) } },
                onSaveShuffleSettings = viewModel::saveShuffleSettings,
                onLoadMoreComments = viewModel::loadMoreComments,
                onRetryComments = viewModel::retryComments,
                onSelectComment = viewModel::selectComment,
                onItemLongPress = { item -> viewModel.posterOptions.show(item, null) },
            )
            // Retry reloads the meta through the view model. The error text falls back to an empty
            // string only to satisfy the type.
            state.errorMessage != null -> ErrorState(
                message = state.errorMessage.orEmpty(),
                onRetry = viewModel::loadMeta,
            )
            else -> LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
    // Placed outside the Box, so the dialog follows the poster-options state whichever branch is
    // shown. Long presses in the related rows feed it.
    PosterOptionsDialog(viewModel.posterOptions)
}

/**
 * Lays out the loaded page and owns the screen-local state: the open dialogs, the row scroll
 * states, and the focus-restore bookkeeping that rememberSaveable keeps while another screen is on
 * top.
 */
@Composable
private fun MetaDetailsContent(
    state: MetaDetailsUiState,
    meta: Meta,
    onPlay: (Video?) -> Unit,
    onToggleLibrary: () -> Unit,
    onSeasonSelected: (Int) -> Unit,
    onMarkPreviousSeasonsWatched: (Int) -> Unit,
    onMarkPreviousEpisodesWatched: (Video) -> Unit,
    onOpenDetail: (itemId: String, itemType: String) -> Unit,
    onOpenCast: (personId: Int) -> Unit,
    onSaveShuffleSettings: suspend (EpisodeShuffleSettings) -> Boolean,
    onLoadMoreComments: () -> Unit,
    onRetryComments: () -> Unit,
    onSelectComment: (TraktCommentReview?) -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
) {
    // Both SERIES and TV count as episodic. Any other type gets no episodes section and no shuffle
    // button, and plays the meta itself.
    val isSeries = meta.type == ContentType.SERIES || meta.type == ContentType.TV
    val playFocusRequester = remember { FocusRequester() }
    // The list states live here, not in each row, so they outlast the rows' lazy items and can all
    // be reset together when the meta changes.
    val moreLikeThisListState = rememberLazyListState()
    val collectionListState = rememberLazyListState()
    val castRowListState = rememberLazyListState()
    val commentsListState = rememberLazyListState()
    // Another title shown here starts its rows from their beginning again.
    val lastCastRowMetaId = remember { mutableStateOf<String?>(null) }
    // Keyed on meta.id, so the reset runs on first show and again whenever another title replaces
    // this one in the same composition.
    LaunchedEffect(meta.id) {
        resetDetailContentListsOnMetaChange(meta, castRowListState, moreLikeThisListState, collectionListState, commentsListState, lastCastRowMetaId)
    }
    var showShuffle by remember { mutableStateOf(false) }
    // The episode a long press opened the options for.
    val optionsEpisodeState = remember { mutableStateOf<Video?>(null) }
    // A delegated view of the same state object that goes to EpisodesSection, so a long press
    // there opens this dialog.
    var optionsEpisode by optionsEpisodeState
    // RTL swaps what left and right mean, so both key handlers are told the direction.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Gives the overview's key handler a scope for launching its scrolls.
    val optionsScope = rememberCoroutineScope()
    optionsEpisode?.let { video ->
        // Left and right step to the season's previous and next episode without closing the options.
        val seasonEpisodes = state.episodesForSeason
        // Built only when the episode is in the season list shown. At index 3, a delta of -1 opens
        // index 2, while a step past either end finds no episode and leaves the dialog unchanged.
        // An episode not in the list gets null, so stepping is off.
        val onNavigateEpisode: ((Int) -> Unit)? = seasonEpisodes.indexOfFirst { it.id == video.id }
            .takeIf { it >= 0 }
            ?.let { index -> { delta: Int -> seasonEpisodes.getOrNull(index + delta)?.let { optionsEpisode = it } } }
        // A blank overview counts as none, which also switches the button handler to its
        // no-overview style.
        val overview = video.overview?.takeIf { it.isNotBlank() }
        val detailsScrollState = rememberScrollState()
        // Without the overview the actions step both ways.
        val stepKeys = EpisodeStepKeyHandler(onNavigateEpisode, isRtl, isNoneStyle = overview == null)
        val actions = listOf(
            // Watched marks are kept by season and number: a video without either has none to mark before it.
            EpisodeOverlayAction(stringResource(R.string.detail_mark_previous_episodes_watched), enabled = video.season != null && video.episode != null) {
                // The dialog is closed before the callback runs.
                optionsEpisode = null
                onMarkPreviousEpisodesWatched(video)
            },
            EpisodeOverlayAction(stringResource(R.string.episodes_dismiss)) { optionsEpisode = null },
        )
        // The title is the short label, for example "S2 E5". The subtitle is the episode's own
        // title.
        SysalinDialog(
            onDismiss = { optionsEpisode = null },
            title = selectedEpisodeLabel(video),
            subtitle = video.title,
        ) {
            // The overview text is made focusable so it joins the focus order and its handler can
            // take keys.
            if (overview != null) {
                Text(
                    text = overview,
                    style = MaterialTheme.typography.bodyMedium,
                    color = SysalinTheme.colors.textSecondary,
                    modifier = Modifier
                        .heightIn(max = 160.dp)
                        .verticalScroll(detailsScrollState)
                        .onPreviewKeyEvent(
                            EpisodeKeyNavigationHandler(isRtl, onNavigateEpisode, actions.any { it.enabled }, detailsScrollState, optionsScope)
                        )
                        .focusable(),
                )
            }
            // Every action button shares the same step handler, so left and right work from any of
            // them.
            actions.forEach { action ->
                SysalinButton(onClick = action.onClick, enabled = action.enabled, modifier = Modifier.onPreviewKeyEvent(stepKeys)) {
                    Text(text = action.label)
                }
            }
        }
    }
    // The comment dialog is driven by view-model state. Both dismissing and Close send null back
    // to clear it.
    state.selectedComment?.let { comment ->
        SysalinDialog(
            onDismiss = { onSelectComment(null) },
            title = commentHeading(comment),
            subtitle = comment.comment,
        ) {
            SysalinButton(onClick = { onSelectComment(null) }) {
                Text(text = stringResource(R.string.action_close))
            }
        }
    }
    // Choosing an episode closes the shuffle dialog first, then plays through the same guarded
    // onPlay as the other play paths.
    if (showShuffle) {
        EpisodeShuffleDialog(
            meta = meta,
            shuffleSettings = state.shuffleSettings,
            onSaveSettings = onSaveShuffleSettings,
            watchedEpisodes = state.watchedEpisodes,
            episodeProgress = state.episodeProgressMap,
            onDismiss = { showShuffle = false },
            onPlay = { video ->
                showShuffle = false
                onPlay(video)
            },
        )
    }
    // The episode the hero's play button opens: the next one to watch, else the first listed.
    val nextEpisode = if (isSeries) {
        // The next-to-watch id is looked up in all of the videos, not just the selected season, so
        // it can belong to another season. With no match, the first episode of the season shown is
        // used, or null when that list is empty.
        meta.videos.firstOrNull { it.id == state.nextToWatch?.nextVideoId } ?: state.episodesForSeason.firstOrNull()
    } else {
        // A non-series has no next episode, so the hero plays the meta itself.
        null
    }
    // The person whose page the cast row opened, kept across the trip so their card takes focus again on return.
    val castRestoreToken = rememberSaveable { mutableIntStateOf(0) }
    // Saveable, so these values outlive the composition while another screen is on top and are
    // read again on return.
    val castRestorePersonId = rememberSaveable { mutableStateOf<Int?>(null) }
    // Likewise the episode last played from the episodes row.
    val episodeRestoreToken = rememberSaveable { mutableIntStateOf(0) }
    val episodeRestoreId = rememberSaveable { mutableStateOf<String?>(null) }
    // Records which row the pending restore belongs to. The episode, collection and related rows
    // each compare against it.
    val pendingRestoreType = rememberSaveable { mutableStateOf<RestoreTarget?>(null) }
    // Likewise the title whose page the collection or "more like this" row opened (pendingRestoreType tells which row).
    val relatedRestoreId = rememberSaveable { mutableStateOf<String?>(null) }
    // Records the id and the row before navigating, so on return only that row tries to focus the
    // item.
    val openRelated = { item: MetaPreview, row: RestoreTarget ->
        relatedRestoreId.value = item.id
        pendingRestoreType.value = row
        onOpenDetail(item.id, item.apiType)
    }
    // Clears both, so a later return does not refocus the same item again.
    val onRelatedRestoreHandled = {
        relatedRestoreId.value = null
        pendingRestoreType.value = null
    }
    // Back to a page that lists another season by now: the season of the episode awaiting focus is listed again.
    LaunchedEffect(Unit) {
        val seasons = meta.videos.mapNotNull { it.season }.distinct().sorted()
        // Runs once per entry into composition, using the selected season as it stands at that
        // moment.
        restorePendingEpisodeSeasonIfNeeded(meta, state.selectedSeason, onSeasonSelected, pendingRestoreType, episodeRestoreId, seasons)
    }
    LaunchedEffect(meta.id) {
        // Play is focused only when no cast, episode or related item waits to take focus back.
        // Otherwise, returning from another screen would pull focus away from the row the user
        // left.
        if (castRestorePersonId.value == null && episodeRestoreId.value == null && relatedRestoreId.value == null) {
            requestFocusAfterFrames(playFocusRequester)
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
    ) {
        // Stable keys keep each section's item identity when the sections before it appear or
        // disappear.
        item(key = "hero") {
            // Progress is looked up by the (season, episode) pair. An episode missing either gets
            // null, so its button never reads "resume".
            HeroSection(
                meta = meta,
                nextEpisode = nextEpisode,
                nextEpisodeProgress = nextEpisode?.let { video ->
                    video.season?.let { s -> video.episode?.let { e -> state.episodeProgressMap[s to e] } }
                },
                isInLibrary = state.isInLibrary,
                isWatched = if (isSeries) false else state.isMovieWatched,
                playFocusRequester = playFocusRequester,
                onPlay = { onPlay(if (isSeries) nextEpisode else null) },
                onToggleLibrary = onToggleLibrary,
                onShuffle = if (isSeries && state.isShuffleAvailable) ({ showShuffle = true }) else null,
            )
        }
        // Called in the list scope itself rather than inside an item, so it adds its own items. A
        // click saves the episode id and bumps the token before playing, so replaying the same
        // episode still counts as a new restore request.
        if (isSeries && meta.videos.isNotEmpty()) {
            EpisodesSection(
                videos = meta.videos,
                selectedSeason = state.selectedSeason,
                episodes = state.episodesForSeason,
                nextEpisodeId = nextEpisode?.id,
                onSeasonSelected = onSeasonSelected,
                onMarkPreviousSeasonsWatched = onMarkPreviousSeasonsWatched,
                onEpisodeClick = { video ->
                    episodeRestoreId.value = video.id
                    pendingRestoreType.value = RestoreTarget.EPISODE
                    episodeRestoreToken.intValue += 1
                    onPlay(video)
                },
                optionsEpisodeState = optionsEpisodeState,
                episodeProgressMap = state.episodeProgressMap,
                episodeRatings = state.episodeRatings,
                watchedEpisodes = state.watchedEpisodes,
                blurUnwatchedEpisodes = state.blurUnwatchedEpisodes,
                restoreFocusToken = episodeRestoreToken.intValue,
                restoreEpisodeId = episodeRestoreId.value,
                onRestoreFocusHandled = {
                    episodeRestoreId.value = null
                    pendingRestoreType.value = null
                },
            )
        }
        if (meta.cast.isNotEmpty()) {
            item(key = "cast") {
                Text(
                    text = stringResource(R.string.detail_cast),
                    style = MaterialTheme.typography.titleMedium,
                    color = SysalinTheme.colors.textPrimary,
                    modifier = Modifier.padding(horizontal = SysalinTheme.spacing.xl),
                )
                // The first-card requester and the per-person requesters are remembered inside
                // this item, so each person's card can be looked up for the restore.
                val firstCastFocusRequester = remember { FocusRequester() }
                val castFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
                val castRestorePending = remember { mutableStateOf(false) }
                val holdRestoreScrollSuppress = remember { mutableStateOf(false) }
                val restoreTargetRequester = remember { mutableStateOf<FocusRequester?>(null) }
                // Runs when the cast item enters composition, using the token and person id that
                // were saved before leaving.
                LaunchedEffect(Unit) {
                    restoreCastFocus(
                        castRestoreToken.intValue, castRestorePersonId.value, meta.cast, emptyList(), firstCastFocusRequester,
                        castFocusRequesters, { castRestorePersonId.value = null }, castRestorePending, holdRestoreScrollSuppress,
                        restoreTargetRequester,
                    )
                }
                // The cast card: each person padded by the row's gap, opening their page when chosen.
                val castItem = CastItemContent(
                    items = meta.cast,
                    leadingCast = meta.cast,
                    cast = emptyList(),
                    standardGap = SysalinTheme.spacing.md,
                    restorePersonId = castRestorePersonId.value,
                    firstItemFocusRequester = firstCastFocusRequester,
                    restoreItemModifier = Modifier,
                    itemFocusRequesters = castFocusRequesters,
                    itemFocusPropertiesModifier = Modifier,
                    itemWidth = 120.dp,
                    cardSize = 96.dp,
                    onLastFocusedPersonKeyChange = {},
                    onCastMemberFocused = {},
                    restoreFocusToken = castRestoreToken.intValue,
                    onCastMemberClick = { member ->
                        member.tmdbId?.let { personId ->
                            castRestorePersonId.value = personId
                            // Only members with a TMDB id open a page. The bump makes each visit a
                            // new restore request, even when it is the same person again.
                            castRestoreToken.intValue += 1
                            // Goes through the leftToPlay guard set up in MetaDetailsScreen, so a
                            // second press during the transition opens nothing.
                            onOpenCast(personId)
                        }
                    },
                    restorePending = castRestorePending,
                )
                LazyRow(
                    state = castRowListState,
                    contentPadding = PaddingValues(horizontal = SysalinTheme.spacing.xl, vertical = SysalinTheme.spacing.sm),
                ) {
                    // Keys combine id (or name), character and index, for example "42:Narrator:0".
                    // The index keeps them unique when the same person is listed twice in the same
                    // role.
                    items(
                        count = meta.cast.size,
                        key = CastItemKey({ index, member -> "${member.tmdbId ?: member.name}:${member.character.orEmpty()}:$index" }, meta.cast),
                        contentType = CastItemContentType(meta.cast),
                    ) { index ->
                        castItem.invoke(this, index)
                    }
                }
            }
        }
        if (state.shouldShowCommentsSection) {
            item(key = "comments") {
                CommentsSection(
                    comments = state.traktComments,
                    isLoading = state.isCommentsLoading,
                    hasMore = state.hasMoreComments,
                    error = state.commentsError,
                    onLoadMore = onLoadMoreComments,
                    onRetry = onRetryComments,
                    onCommentClick = onSelectComment,
                    listState = commentsListState,
                )
            }
        }
        // restoreItemId is passed only when the pending row is the collection, so a title that
        // also sits in "more like this" is not focused in both rows.
        if (state.collectionMovies.isNotEmpty()) {
            item(key = "collection") {
                MoreLikeThisSection(
                    items = state.collectionMovies,
                    listState = collectionListState,
                    title = state.collectionName,
                    restoreItemId = relatedRestoreId.value.takeIf { pendingRestoreType.value == RestoreTarget.COLLECTION },
                    onRestoreFocusHandled = onRelatedRestoreHandled,
                    onItemClick = { item -> openRelated(item, RestoreTarget.COLLECTION) },
                    onItemLongPress = onItemLongPress,
                    isItemWatched = { item -> state.relatedWatchedStatus["${item.id}|${item.apiType}"] == true },
                )
            }
        }
        // The same per-row restore gate as the collection. Watched status is looked up by
        // "id|apiType", so an id shared by two types is kept apart.
        if (state.moreLikeThis.isNotEmpty()) {
            item(key = "more_like_this") {
                MoreLikeThisSection(
                    items = state.moreLikeThis,
                    listState = moreLikeThisListState,
                    title = stringResource(R.string.detail_more_like_this),
                    restoreItemId = relatedRestoreId.value.takeIf { pendingRestoreType.value == RestoreTarget.MORE_LIKE_THIS },
                    onRestoreFocusHandled = onRelatedRestoreHandled,
                    onItemClick = { item -> openRelated(item, RestoreTarget.MORE_LIKE_THIS) },
                    onItemLongPress = onItemLongPress,
                    isItemWatched = { item -> state.relatedWatchedStatus["${item.id}|${item.apiType}"] == true },
                )
            }
        }
    }
}

/**
 * The [Screen.Stream] route that lists the sources of [meta] itself ([video] null: a movie or
 * another single title) or of one of its episodes ([video]), with the series as its parent.
 */
internal fun detailStreamRoute(meta: Meta, video: Video?): String {
    // The year comes from the first four characters of releaseInfo. "2019–2022" gives 2019, while
    // a value whose first four characters are not a number gives null.
    val year = meta.releaseInfo?.take(4)?.toIntOrNull()
    // The episode's id is the one streamed, with the meta as parent either way. isSeries follows
    // video, not the meta type, so a series with no episode to play is routed as a single title.
    return Screen.Stream.createRoute(
        videoId = video?.id ?: meta.id,
        contentType = meta.apiType,
        title = meta.name,
        poster = meta.poster,
        backdrop = meta.background,
        logo = meta.logo,
        season = video?.season,
        episode = video?.episode,
        episodeTitle = video?.title,
        year = year,
        parentMetaId = meta.id,
        parentMetaType = meta.apiType,
        isSeries = video != null,
    )
}

/** Short episode label, "S1 E2" (just "E2" without a season). */
internal fun selectedEpisodeLabel(episode: Video): String {
    // Season 1 episode 2 gives "S1 E2". A season with no episode gives "S1", since trim drops the
    // empty number. With neither, the label is empty.
    val number = episode.episode?.let { "E$it" }.orEmpty()
    return episode.season?.let { "S$it $number".trim() } ?: number
}
