/*
 * Renders one person's page from CastDetailViewModel's state: a spinner while loading, an error
 * with retry, or a LazyColumn with a hero section and up to two filmography rows. Clicking a card
 * stores its id in saveable state before navigating away. On the next resume the restore token is
 * bumped, and the row holding that id scrolls to the card and focuses it. Long-pressing a card
 * opens the poster options dialog, which draws above every state.
 */
package com.sysalin.tv.ui.screens.cast

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.ui.components.ErrorState
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.launch

/**
 * The page of a cast or crew member: photo, name, department, dates and biography (scrolled with
 * up/down while it has the focus) over rows of the person's movies and series. Choosing a title
 * opens its details; coming back puts the focus on the title that was chosen.
 */
@Composable
fun CastDetailScreen(
    onBack: () -> Unit,
    onNavigateToDetail: (String, String, String?) -> Unit,
    viewModel: CastDetailViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the page is below STARTED. Each value
    // starts from the view model's current StateFlow value, so there is no null phase.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val watchedMovieIds by viewModel.watchedMovieIds.collectAsStateWithLifecycle()
    val watchedSeriesIds by viewModel.watchedSeriesIds.collectAsStateWithLifecycle()
    val posterCardStyle by viewModel.posterCardStyle.collectAsStateWithLifecycle()
    // A title opens its details: pressed again while they come in over the page (it still shows and takes the press),
    // it opens nothing more.
    var leftForDetail by remember { mutableStateOf(false) }
    BackHandler(onBack = onBack)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SysalinTheme.colors.background),
    ) {
        // In Success, watched marks are chosen by type: a SERIES item is checked against
        // watchedSeriesIds, and any other type against watchedMovieIds.
        when (val state = uiState) {
            is CastDetailUiState.Loading -> LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            is CastDetailUiState.Error -> ErrorState(message = state.message, onRetry = viewModel::load)
            is CastDetailUiState.Success -> CastDetailContent(
                personDetail = state.personDetail,
                posterCardStyle = posterCardStyle,
                isItemWatched = { item ->
                    if (item.type == ContentType.SERIES) item.id in watchedSeriesIds else item.id in watchedMovieIds
                },
                onItemClick = { item -> if (!leftForDetail) { leftForDetail = true; onNavigateToDetail(item.id, item.apiType, null) } },
                onItemLongPress = { item -> viewModel.posterOptions.show(item, null) },
            )
        }
    }
    // Placed after the Box, so the dialog draws over the loading, error and content states alike.
    PosterOptionsDialog(viewModel.posterOptions)
}

@Composable
private fun CastDetailContent(
    personDetail: PersonDetail,
    posterCardStyle: PosterCardStyle,
    isItemWatched: (MetaPreview) -> Boolean,
    onItemClick: (MetaPreview) -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
) {
    // Saveable, so these values survive leaving for a title's details and coming back. The single
    // initial-focus flag is handed to every row.
    val hasRequestedInitialFocus = rememberSaveable { mutableStateOf(false) }
    // Set to the clicked card's id just before navigating and cleared by the row once the focus is
    // restored. A non-null value is what makes a resume bump the token.
    val pendingRestoreItemId = rememberSaveable { mutableStateOf<String?>(null) }
    // Starts at 0, which the rows treat as no restore. Each qualifying resume adds 1, so the value
    // always changes and re-keys the rows' restore effects, even when the same title is chosen
    // twice.
    val restoreFocusToken = rememberSaveable { mutableIntStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the setup is disposed and redone if the owner changes. The
    // effect is built with the owner, the pending id and the token.
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(
        lifecycleOwner,
        CastDetailScreenKtExternalSyntheticLambda34(lifecycleOwner, pendingRestoreItemId, restoreFocusToken, 0)
            as DisposableEffectScope.() -> DisposableEffectResult,
    )
    // Pairs a title resource with each credit list and drops the empty ones. A person with only
    // movie credits gets just the movies row; one with neither gets the no-credits text instead.
    val rows = listOf(
        R.string.type_movies to personDetail.movieCredits,
        R.string.type_series to personDetail.tvCredits,
    ).filter { it.second.isNotEmpty() }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = SysalinTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
    ) {
        item(key = "hero") { CastDetailHero(personDetail) }
        if (rows.isEmpty()) {
            item(key = "empty") {
                Text(
                    text = stringResource(R.string.cast_detail_no_credits),
                    color = SysalinTheme.colors.textSecondary,
                    modifier = Modifier.padding(horizontal = SysalinTheme.spacing.xl),
                )
            }
        }
        // Row keys use the title's resource id, which stays the same in every language.
        rows.forEach { (title, items) ->
            item(key = "row_$title") {
                // Every row gets the same pending id and token. Only the row that contains the id
                // acts on them, because the others find no index for it.
                FilmographyRow(
                    title = stringResource(title),
                    items = items,
                    posterCardStyle = posterCardStyle,
                    hasRequestedInitialFocus = hasRequestedInitialFocus,
                    restoreItemId = pendingRestoreItemId.value,
                    restoreFocusToken = restoreFocusToken.intValue,
                    isItemWatched = isItemWatched,
                    onItemClick = { item ->
                        pendingRestoreItemId.value = item.id
                        onItemClick(item)
                    },
                    onItemLongPress = onItemLongPress,
                    onRestoreFocusHandled = { pendingRestoreItemId.value = null },
                )
            }
        }
    }
}

/** Photo, name, department, dates and place of birth beside the biography. */
@Composable
private fun CastDetailHero(personDetail: PersonDetail) {
    // Scroll state for the biography alone. The scope launches its scroll calls from the key
    // handler, which cannot suspend.
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SysalinTheme.spacing.xl),
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xl),
    ) {
        // With no photo, the text column takes the whole width instead of leaving a gap.
        if (!personDetail.profilePhoto.isNullOrBlank()) {
            AsyncImage(
                model = personDetail.profilePhoto,
                contentDescription = personDetail.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(width = 160.dp, height = 240.dp)
                    .clip(RoundedCornerShape(12.dp)),
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
            Text(
                text = personDetail.name,
                style = MaterialTheme.typography.headlineMedium,
                color = SysalinTheme.colors.textPrimary,
            )
            personDetail.knownFor?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)
            }
            // Joins only the parts that are present. A birthday and a place but no death date give
            // the born text and the place separated by a middle dot; with none of the three, the
            // line is left out.
            val dates = listOfNotNull(
                personDetail.birthday?.let { stringResource(R.string.cast_detail_born, it) },
                personDetail.deathday?.let { stringResource(R.string.cast_detail_died, it) },
                personDetail.placeOfBirth,
            )
            if (dates.isNotEmpty()) {
                Text(
                    text = dates.joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = SysalinTheme.colors.textSecondary,
                )
            }
            // The biography is capped at 160 dp and made focusable so the D-pad can land on it,
            // then scrolled by its own key handling.
            personDetail.biography?.let { biography ->
                Text(
                    text = biography,
                    style = MaterialTheme.typography.bodyMedium,
                    color = SysalinTheme.colors.textPrimary,
                    modifier = Modifier
                        .heightIn(max = 160.dp)
                        .onPreviewKeyEvent { event ->
                            val native = event.nativeKeyEvent
                            // Only key-down acts; key-up returns false so it reaches other
                            // handlers.
                            if (native.action != KeyEvent.ACTION_DOWN) return@onPreviewKeyEvent false
                            when (native.keyCode) {
                                // Returns true and scrolls only while there is more text below. At
                                // the end it returns false, so the press passes on and the focus
                                // leaves the biography as usual.
                                KeyEvent.KEYCODE_DPAD_DOWN -> scrollState.canScrollForward.also {
                                    if (it) scope.launch { heroSectionScrollForward(scrollState) }
                                }
                                // The same rule applies upward: at the top the press is not
                                // consumed, and the focus can move up.
                                KeyEvent.KEYCODE_DPAD_UP -> scrollState.canScrollBackward.also {
                                    if (it) scope.launch { heroSectionScrollBackward(scrollState) }
                                }
                                else -> false
                            }
                        }
                        .focusable()
                        .verticalScroll(scrollState),
                )
            }
        }
    }
}

/**
 * One row of the filmography. Its first card takes the focus on first layout (once for the whole
 * page); the card [restoreItemId] names takes it back when [restoreFocusToken] grows.
 */
@Composable
private fun FilmographyRow(
    title: String,
    items: List<MetaPreview>,
    posterCardStyle: PosterCardStyle,
    hasRequestedInitialFocus: MutableState<Boolean>,
    restoreItemId: String?,
    restoreFocusToken: Int,
    isItemWatched: (MetaPreview) -> Boolean,
    onItemClick: (MetaPreview) -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
    onRestoreFocusHandled: () -> Unit,
) {
    // Each row keeps its own list state, which is what the restore effect scrolls.
    val listState = rememberLazyListState()
    // Both requesters are passed to FilmographyRowItem, together with the restore id and token.
    val firstItemFocusRequester = remember { FocusRequester() }
    val restoreFocusRequester = remember { FocusRequester() }
    // Re-created whenever the id or the token changes. It is true only with an id and a token
    // above 0, so the first display, with token 0, never counts as a pending restore.
    val restorePending = remember(restoreItemId, restoreFocusToken) {
        mutableStateOf(restoreItemId != null && restoreFocusToken > 0)
    }
    // Example: the clicked title sits at index 7 of the movies row. After resume the token goes
    // from 0 to 1, so this effect reruns, finds 7, and scrolls there so the lazy card is composed.
    // It then waits one frame for the card to be laid out with its requester attached before
    // asking for the focus. In the series row, indexOfFirst gives -1 and nothing happens.
    LaunchedEffect(restoreItemId, restoreFocusToken) {
        val target = items.indexOfFirst { it.id == restoreItemId }
        if (restoreFocusToken > 0 && target >= 0) {
            listState.scrollToItem(target)
            withFrameNanos { }
            // runCatching absorbs the exception requestFocus throws when no composed card holds
            // the requester.
            runCatching { restoreFocusRequester.requestFocus() }
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            color = SysalinTheme.colors.textPrimary,
            modifier = Modifier.padding(horizontal = SysalinTheme.spacing.xl),
        )
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = SysalinTheme.spacing.xl, vertical = SysalinTheme.spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        ) {
            // All per-card behaviour lives in the content built here: focus requesters, watched
            // mark, click and long-press, and restore bookkeeping. items runs it once per index.
            val itemContent = FilmographyRowItem(
                items, restoreItemId, restoreFocusRequester, firstItemFocusRequester, isItemWatched,
                hasRequestedInitialFocus, onItemClick, posterCardStyle, onItemLongPress, restoreFocusToken,
                onRestoreFocusHandled, restorePending,
            )
            // The key factory gets the list and a lambda that maps each item to its id.
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            items(
                count = items.size,
                key = FilmographyRowKey({ _, item -> (item as MetaPreview).id }, items),
                contentType = FilmographyRowContentType(items),
                itemContent = itemContent as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}

/**
 * Back on the page (resumed) with a title chosen before: bumps the restore token so that its row
 * puts the focus back on it.
 */
fun castDetailLifecycleLambda(
    pendingRestoreItemId: MutableState<*>,
    restoreFocusToken: MutableIntState,
    source: LifecycleOwner,
    event: Lifecycle.Event,
) {
    // Only a resume with a title pending counts. The first resume on opening the page has no id
    // yet and leaves the token at 0.
    if (event == Lifecycle.Event.ON_RESUME && pendingRestoreItemId.value != null) {
        // Any change of the value re-keys the rows' effects; for example, the token goes from 1 to
        // 2 on a second return to the same title.
        restoreFocusToken.intValue += 1
    }
}

/** Watches the page's lifecycle for [castDetailLifecycleLambda] while the page is shown. */
fun castDetailDisposeEffectLambda(
    lifecycleOwner: LifecycleOwner,
    pendingRestoreItemId: MutableState<*>,
    restoreFocusToken: MutableIntState,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // The observer is built from the token and the pending id that it checks on each event.
    val observer = CastDetailScreenKtExternalSyntheticLambda28(restoreFocusToken, pendingRestoreItemId, 0)
    // A new observer is first brought up to the owner's current state, so a page that is already
    // resumed receives ON_RESUME straight away.
    lifecycleOwner.lifecycle.addObserver(observer)
    // Compose disposes the returned result when the effect leaves composition or its key changes.
    return CastDetailContentDisposable(lifecycleOwner, observer)
}
