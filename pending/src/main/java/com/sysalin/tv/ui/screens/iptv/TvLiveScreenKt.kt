/*
 * Helpers and callbacks for a live-TV screen built on Compose state, a Media3 ExoPlayer and lazy
 * lists of categories and channel groups. Screen state is held in MutableState objects that are
 * passed into small read and write helpers, so every change goes through the snapshot system and
 * triggers recomposition. Category and group buttons update the selection, and a group click plays
 * that group through playGroup. Two DisposableEffect observers copy player events into state and
 * pause or resume playback around lifecycle stops. One-element arrays such as released act as
 * plain shared flags between these observers without causing recomposition.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvSession
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.mobile.isH265
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/** Busca un grupo por el id de una de sus variantes. */
private fun groupOf(groupsByCategory: SnapshotStateMap<String, List<LiveChannelGroup>>, id: String?): LiveChannelGroup? =
    if (id == null) null else groupsByCategory.values.asSequence()
        .mapNotNull { groups -> groups.firstOrNull { g -> g.variants.any { v -> v.id == id } } }
        .firstOrNull()

private fun readSession(state: State<IptvSession>): IptvSession = state.value

private fun setCounter(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun readChannelPickerVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setChannelPickerVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/**
 * Sets the force flag before bumping the reload key, so code that reacts to the new key can also
 * see that a forced reload was asked for.
 */
private fun onRefreshRequested(forceRefresh: MutableState<Boolean>, reloadKeyState: MutableState<Int>) {
    setForceRefresh(forceRefresh, true)
    setReloadKey(reloadKeyState, reloadKey(reloadKeyState) + 1)
}

/**
 * Reads and then writes the counter, so each call adds exactly one to the value it read.
 */
private fun incrementCounterFromMenu(state: MutableState<Int>) {
    setCounter(state, readCounter(state) + 1)
}

/**
 * Clears the repository cache before logging out, so the next session does not start from this
 * account's cached data.
 */
private fun onLogout(repo: XtreamRepository, nav: IptvNavViewModel) {
    repo.clearCache()
    nav.sessionStore.logout()
}

/**
 * Emits one full-width button per category. Clicking a button only changes selectedCategoryId, and
 * a category renders white when it is selected or focused.
 */
private fun LazyListScope.categoryItems(
    categories: List<IptvCategory>,
    firstItemFocus: FocusRequester,
    isInitialFocusClaimed: MutableState<Boolean>,
    showEmergency: MutableState<Boolean>,
    showSettings: MutableState<Boolean>,
    settingsSignout: MutableState<Boolean>,
    selectedCategoryId: MutableState<String?>,
    queryCache: SnapshotStateMap<String, List<LiveChannelGroup>>,
) {
    // Lazy list keys must be unique, so the categories passed in must not share an id.
    itemsIndexed(categories, key = ::categoryKey) { index, category ->
        val focusedState = remember { mutableStateOf(false) }
        // Recomputed on every recomposition of the item, so the highlight follows
        // selectedCategoryId as soon as it changes.
        val selected = category.id == readSelectedCategoryId(selectedCategoryId)
        Button(
            onClick = { setSelectedCategoryId(selectedCategoryId, category.id) },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (index == 0) Modifier.focusRequester(firstItemFocus) else Modifier)
                .onFocusChanged {
                    // Each item tracks its own focus in a remembered state, which keeps its
                    // highlight separate from the other items.
                    setCategoryFocused(focusedState, it.isFocused)
                    // Set on the first focus of any item and never cleared here, so it marks that
                    // focus has landed in the list at least once.
                    if (it.isFocused) isInitialFocusClaimed.value = true
                },
        ) {
            Text(
                text = category.name.uppercase(),
                color = if (selected || isCategoryFocused(focusedState)) Color.White else Color.Gray,
            )
        }
    }
}

/**
 * The signature matches the key lambda of itemsIndexed, which passes both the index and the item,
 * and only the id is used.
 */
private fun categoryKey(index: Int, c: IptvCategory): Any = c.id

internal fun isCategoryFocused(state: MutableState<Boolean>): Boolean = state.value

internal fun setCategoryFocused(state: MutableState<Boolean>, focused: Boolean) {
    state.value = focused
}

private fun isRefreshFocused(state: MutableState<Boolean>): Boolean = state.value

private fun setRefreshFocused(state: MutableState<Boolean>, focused: Boolean) {
    state.value = focused
}

private fun onRefreshFocusChanged(state: MutableState<Boolean>, it: FocusState) {
    setRefreshFocused(state, it.isFocused)
}

private fun onRefreshClick(forceRefresh: MutableState<Boolean>, reloadKeyState: MutableState<Int>) {
    setForceRefresh(forceRefresh, true)
    setReloadKey(reloadKeyState, reloadKey(reloadKeyState) + 1)
}

private fun LazyListScope.groupItems(
    groups: List<LiveChannelGroup>,
    currentGroup: LiveChannelGroup?,
    queryCache: SnapshotStateMap<String, List<LiveChannelGroup>>,
    sem: Semaphore,
    repo: XtreamRepository,
    firstItemFocus: FocusRequester,
    isInitialFocusClaimed: MutableState<Boolean>,
    userDismissedMini: BooleanArray,
    player: ExoPlayer,
    onPlay: (IptvItem, String) -> Unit,
    session: State<IptvSession>,
    sync: IptvContinueSync,
    selectedCategoryId: MutableState<String?>,
    isBuffering: MutableState<Boolean>,
    lastSwitchAt: MutableLongState,
    currentVariantId: MutableState<String?>,
    playerError: MutableState<String?>,
    playing: MutableState<TvPlaying?>,
    preferredId: MutableState<String?>,
    refreshKeyState: MutableState<Int>,
) {
    // Groups are keyed by their preferred variant's id, so that id must be unique across the shown
    // groups.
    itemsIndexed(groups, key = ::groupKey) { index, group ->
        val focusedState = remember { mutableStateOf(false) }
        // A null currentGroup makes the comparison against null, so no row is marked as current.
        val isCurrent = group.preferred.id == currentGroup?.preferred?.id
        // The preferred id is stored before playback starts. With no category selected,
        // "__todos__" is passed as the category for playGroup.
        Button(
            onClick = {
                setPreferredId(preferredId, group.preferred.id)
                playGroup(
                    sync, session, isBuffering, player, currentVariantId, playerError, playing, repo, group,
                    readSelectedCategoryId(selectedCategoryId) ?: "__todos__",
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (index == 0) Modifier.focusRequester(firstItemFocus) else Modifier)
                .onFocusChanged {
                    setGroupFocused(focusedState, it.isFocused)
                    if (it.isFocused) isInitialFocusClaimed.value = true
                },
        ) {
            Text(
                text = group.preferred.name,
                color = if (isCurrent || isGroupFocused(focusedState)) Color.White else Color.Gray,
            )
        }
    }
}

/**
 * Only the preferred variant identifies a group, so groups whose preferred variants share an id
 * would collide as keys.
 */
private fun groupKey(index: Int, g: LiveChannelGroup): Any = g.preferred.id

internal fun isGroupFocused(state: MutableState<Boolean>): Boolean = state.value

internal fun setGroupFocused(state: MutableState<Boolean>, focused: Boolean) {
    state.value = focused
}

private fun isMiniPlayerFocused(state: MutableState<Boolean>): Boolean = state.value

private fun setMiniPlayerFocused(state: MutableState<Boolean>, focused: Boolean) {
    state.value = focused
}

private fun onMiniPlayerFocusChanged(state: MutableState<Boolean>, it: FocusState) {
    setMiniPlayerFocused(state, it.isFocused)
}

/** Con error reintenta la variante actual; si no, abre la pantalla completa. */
private fun onMiniPlayerClick(
    playerError: MutableState<String?>,
    currentVariantId: MutableState<String?>,
    player: ExoPlayer,
    isBuffering: MutableState<Boolean>,
    repo: XtreamRepository,
    group: LiveChannelGroup,
    userDismissedMini: BooleanArray,
    onPlay: (IptvItem, String) -> Unit,
    isFullscreen: MutableState<Boolean>,
) {
    // When there is an error but no current variant id, the click does nothing. It neither retries
    // nor opens fullscreen.
    if (readPlayerError(playerError) != null) {
        val variantId = readCurrentVariantId(currentVariantId)
        if (variantId != null) {
            playVariant(player, currentVariantId, playerError, isBuffering, repo, variantId)
        }
    } else {
        openFullscreen(group, userDismissedMini, player, onPlay, isFullscreen, currentVariantId, playerError)
    }
}

/**
 * A TextureView sits inside an AspectRatioFrameLayout in FIT mode, so the video is letterboxed
 * instead of cropped. keepScreenOn stops the TV from sleeping while the view is attached.
 */
private fun createMiniPlayerView(views: Array<TextureView?>, player: ExoPlayer, ctx: Context): AspectRatioFrameLayout {
    val layout = AspectRatioFrameLayout(ctx)
    layout.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    layout.keepScreenOn = true
    val view = TextureView(ctx)
    layout.addView(
        view,
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER),
    )
    // Keeps a reference to the view in the shared one-slot array so code outside this factory can
    // reach the same surface.
    views[0] = view
    // Sends the player's video output to this view. Any surface used before is replaced.
    player.setVideoTextureView(view)
    return layout
}

/**
 * Runs on each update of the hosting view, so a ratio written by onVideoSizeChanged reaches the
 * layout on the next recomposition.
 */
private fun updateMiniPlayerView(aspectRatio: MutableState<Float>, it: AspectRatioFrameLayout) {
    it.setAspectRatio(readAspectRatio(aspectRatio))
}

/**
 * Wraps the rank as Comparable<*> so it can serve as a sort key alongside other comparable
 * selectors.
 */
private fun variantQualityRank(it: IptvItem): Comparable<*> = liveQualityRank(it.name)

/**
 * The H.265 check is likewise exposed as a Comparable key for ordering variants.
 */
private fun variantIsH265(it: IptvItem): Comparable<*> = isH265(it)

/** Pasa a la siguiente variante, volviendo a la primera tras la última. */
private fun onNextVariant(
    variants: List<IptvItem>,
    item: IptvItem,
    sync: IptvContinueSync,
    groupName: String,
    player: ExoPlayer,
    currentVariantId: MutableState<String?>,
    playerError: MutableState<String?>,
    isBuffering: MutableState<Boolean>,
    repo: XtreamRepository,
    playing: MutableState<TvPlaying?>,
) {
    // With 3 variants and item at index 2, (2 + 1).mod(3) gives 0 and wraps to the first variant.
    // If item is not in the list, indexOf returns -1 and the result is index 0. The list must not
    // be empty, because mod by 0 throws.
    val next = variants[(variants.indexOf(item) + 1).mod(variants.size)]
    playVariant(player, currentVariantId, playerError, isBuffering, repo, next.id)
    // The recorded copy is built from the next variant's id and groupName, not from the variant as
    // it stands.
    val recorded = next.copy(next.id, groupName)
    // The category comes from what is playing now, or an empty string when nothing is playing.
    sync.recordLive(recorded, readPlaying(playing)?.categoryId ?: "")
}

private fun onShowChannelPicker(state: MutableState<Boolean>) {
    setChannelPickerVisible(state, true)
}

private fun onToggleFavorite(group: LiveChannelGroup?, scope: CoroutineScope, model: IptvNavViewModel, context: Context) {
    // With no current group there is nothing to toggle, so no coroutine is launched.
    if (group == null) return
    scope.launch { model.toggleFavorite(group, context) }
}

private fun onGroupSelected(
    currentGroup: LiveChannelGroup?,
    channelPickerVisible: MutableState<Boolean>,
    forceRefresh: MutableState<Boolean>,
    preferredId: MutableState<String?>,
    selectedCategoryId: MutableState<String?>,
    sync: IptvContinueSync,
    session: State<IptvSession>,
    isBuffering: MutableState<Boolean>,
    player: ExoPlayer,
    currentVariantId: MutableState<String?>,
    playerError: MutableState<String?>,
    playing: MutableState<TvPlaying?>,
    repo: XtreamRepository,
    refreshKeyState: MutableState<Int>,
    group: LiveChannelGroup,
) {
    // The picker closes and forceRefresh is cleared whether or not playback changes.
    setChannelPickerVisible(channelPickerVisible, false)
    setForceRefresh(forceRefresh, false)
    setPreferredId(preferredId, group.preferred.id)
    // Picking the group that is already playing does not restart its stream.
    if (currentGroup?.preferred?.id != group.preferred.id) {
        playGroup(
            sync, session, isBuffering, player, currentVariantId, playerError, playing, repo, group,
            readSelectedCategoryId(selectedCategoryId) ?: "__todos__",
        )
    }
    // The refresh key is bumped on every selection, including a reselection of the current group,
    // so anything keyed on it reruns each time.
    setRefreshKey(refreshKeyState, refreshKey(refreshKeyState) + 1)
}

/**
 * Dismissing bumps the same refresh key as a selection, so both ways out of the picker lead to the
 * same refresh.
 */
private fun onChannelPickerDismissed(channelPickerVisible: MutableState<Boolean>, refreshKeyState: MutableState<Int>) {
    setChannelPickerVisible(channelPickerVisible, false)
    setRefreshKey(refreshKeyState, refreshKey(refreshKeyState) + 1)
}

private fun incrementCounter(state: MutableState<Int>) {
    setCounter(state, readCounter(state) + 1)
}

private fun readCategories(state: MutableState<List<IptvCategory>>): List<IptvCategory> = state.value

private fun readIdList(state: State<List<String>>): List<String> = state.value

private fun setCategories(state: MutableState<List<IptvCategory>>, list: List<IptvCategory>) {
    state.value = list
}

/**
 * Returns a fresh state on each call. A composable must wrap it in remember, or it is reset on
 * each recomposition.
 */
private fun selectedCategoryStateOf(initial: String?): MutableState<String?> = mutableStateOf(initial)

internal fun readSelectedCategoryId(state: MutableState<String?>): String? = state.value

internal fun setSelectedCategoryId(state: MutableState<String?>, id: String?) {
    state.value = id
}

/**
 * Starts false, so a refresh is only forced after an explicit request sets it.
 */
private fun forceRefreshStateOf(): MutableState<Boolean> = mutableStateOf(false)

private fun readForceRefresh(state: MutableState<Boolean>): Boolean = state.value

internal fun setForceRefresh(state: MutableState<Boolean>, force: Boolean) {
    state.value = force
}

private fun readQuery(state: MutableState<String?>): String? = state.value

private fun setQuery(state: MutableState<String?>, query: String?) {
    state.value = query
}

private fun readIsLoading(state: State<Boolean>): Boolean = state.value

internal fun readPlaying(state: MutableState<TvPlaying?>): TvPlaying? = state.value

private fun setPlaying(state: MutableState<TvPlaying?>, playing: TvPlaying?) {
    state.value = playing
}

internal fun readCurrentVariantId(state: MutableState<String?>): String? = state.value

private fun setCurrentVariantId(state: MutableState<String?>, id: String?) {
    state.value = id
}

private fun readIsBuffering(state: MutableState<Boolean>): Boolean = state.value

internal fun setBuffering(state: MutableState<Boolean>, buffering: Boolean) {
    state.value = buffering
}

internal fun readPlayerError(state: MutableState<String?>): String? = state.value

private fun readLastUpdated(state: State<Long>): Long = state.value

internal fun setPlayerError(state: MutableState<String?>, error: String?) {
    state.value = error
}

private fun readAspectRatio(state: MutableState<Float>): Float = state.value

internal fun setAspectRatio(state: MutableState<Float>, ratio: Float) {
    state.value = ratio
}

internal fun readRetryCount(state: MutableState<Int>): Int = state.value

internal fun setRetryCount(state: MutableState<Int>, count: Int) {
    state.value = count
}

private fun DisposableEffectScope.observePlayer(
    player: ExoPlayer,
    retryAttempts: IntArray,
    playerError: MutableState<String?>,
    isBuffering: MutableState<Boolean>,
    hasRendered: BooleanArray,
    aspectRatio: MutableState<Float>,
    retryCount: MutableState<Int>,
    released: BooleanArray,
): DisposableEffectResult {
    // One listener maps player callbacks onto the screen's state. Its effects last until the
    // effect is disposed.
    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // The buffering flag is true only in STATE_BUFFERING, so any other state, IDLE and
            // ENDED included, clears it.
            setBuffering(isBuffering, playbackState == Player.STATE_BUFFERING)
            // Reaching READY means the stream recovered, so the retry counter goes back to 0 and
            // the shown error is cleared.
            if (playbackState == Player.STATE_READY) {
                retryAttempts[0] = 0
                setPlayerError(playerError, null)
            }
        }

        override fun onRenderedFirstFrame() {
            hasRendered[0] = true
        }

        // Zero sizes are skipped, which avoids dividing by a zero height and setting a ratio of 0.
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (videoSize.width > 0 && videoSize.height > 0) {
                // Anamorphic pixels are taken into account. For example, 1440×1080 with a pixel
                // ratio of 4/3 gives 1440 × 1.333 / 1080 ≈ 1.78, the same as 1920×1080 with square
                // pixels.
                setAspectRatio(aspectRatio, videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // Only the error code name is stored, not the message or cause.
            setPlayerError(playerError, error.errorCodeName)
            // Each error adds one to a state counter, so code that observes retryCount sees every
            // failure, even two with the same code name.
            setRetryCount(retryCount, readRetryCount(retryCount) + 1)
        }
    }
    player.addListener(listener)
    // Setting released tells the lifecycle observer not to resume a player whose listener has
    // already been removed.
    return onDispose {
        player.removeListener(listener)
        released[0] = true
    }
}

private fun readIsRefreshing(state: State<Boolean>): Boolean = state.value

private fun DisposableEffectScope.observeLifecycle(
    owner: LifecycleOwner,
    released: BooleanArray,
    player: ExoPlayer,
    currentVariantId: MutableState<String?>,
): DisposableEffectResult {
    // Captured by the observer lambda, so the playing state is kept between ON_STOP and the next
    // ON_START.
    var wasPlaying = false
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                // Recorded before pausing, because pause() makes isPlaying false.
                wasPlaying = player.isPlaying
                player.pause()
            }
            // Resumes only if playback was running at stop, the player has not been released, and
            // a variant is still selected. A channel that was paused when the app went to the
            // background stays paused.
            Lifecycle.Event.ON_START ->
                if (wasPlaying && !released[0] && readCurrentVariantId(currentVariantId) != null) player.play()
            else -> Unit
        }
    }
    // The observer is removed on dispose, so no lifecycle event reaches the player after the
    // effect has left composition.
    owner.lifecycle.addObserver(observer)
    return onDispose { owner.lifecycle.removeObserver(observer) }
}
