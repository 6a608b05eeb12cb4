/*
 * Renders a YouTube-style mobile browser in Compose, with a top bar or search field, a row of feed
 * chips, a paged list of video cards and a floating mini-player. YoutubeMobileScreen owns all the
 * state. A key built from the submitted search or the picked feed's label restarts an effect that
 * clears the list and loads its first page through fetch. A second effect watches the last visible
 * row and appends continuation pages. Tapping a card starts YoutubeMobilePlayerActivity with a
 * window of the list as its queue, while MiniPlayer polls YoutubePlaybackController to show
 * whatever is playing.
 */
package com.sysalin.tv.ui.screens.youtube

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.vellenix.plus.YoutubeAccount
import com.vellenix.plus.YoutubeInnerTube
import com.vellenix.plus.YoutubeMobilePlayerActivity
import com.vellenix.plus.YoutubePlaybackController
import com.vellenix.plus.taste.MediaTaste
import com.vellenix.plus.taste.TasteDomain
import com.vellenix.plus.taste.TasteFeeds
import com.sysalin.tv.ui.screens.mobile.MobileBottomBarSpace
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Palette for the composables here; YtChip and YtRed are internal so other files in the module can
 * reuse them.
 */
private val YtBg = Color(0xFF0F0F0F)
internal val YtChip = Color(0xFF272727)
private val YtSecondary = Color(0xFFAAAAAA)
internal val YtRed = Color(0xFFFF0033)

/**
 * Fixed chips: the screen keeps the first one in front and inserts the taste and subscription
 * feeds after it. Each entry sets one source, either browseId, channel with channelTab, or query
 * with filter, and fetch checks taste, browseId and channel in that order before falling back to
 * the search. Labels also serve as the saved selection key, so the final list needs them unique:
 * with a duplicate, only the first match could ever be selected.
 */
private val baseFeeds = listOf(
    YtFeed("Tudo", browseId = "FEwhat_to_watch"),
    YtFeed(
        label = "CazéTV",
        channel = "@CazeTV",
        channelTab = "EgdzdHJlYW1z8gYECgJ6AA%3D%3D",
    ),
    YtFeed("Ao vivo", query = "ao vivo", filter = "EgJAAQ%3D%3D"),
    YtFeed("Em alta", query = "em alta brasil", filter = "EgQIAhAB"),
    YtFeed("Futebol", query = "melhores momentos gols", filter = "EgQIAxAB"),
    YtFeed("Música", query = "clipe oficial lançamento", filter = "EgQIAxAB"),
    YtFeed("Podcasts", query = "podcast cortes", filter = "EgQIAxAB"),
    YtFeed("Notícias", query = "notícias hoje", filter = "EgQIAhAB"),
    YtFeed("Jogos", query = "gameplay português", filter = "EgQIAxAB"),
    YtFeed("Humor", query = "humor brasileiro", filter = "EgQIAxAB"),
    YtFeed("Trailers", query = "trailer oficial dublado", filter = "EgQIAxAB"),
    // os feeds pessoais e o da conta logada são inseridos dinamicamente
)

/**
 * Full-width card with a 16:9 thumbnail and corner badge, then a letter avatar beside the title
 * and a details line; the whole column is one click target.
 */
@Composable
internal fun FeedCard(video: YoutubeInnerTube.YtVideo, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(bottom = 18.dp),
    ) {
        // The grey fill shows whenever the thumbnail is missing or still loading; Crop fills the
        // 16:9 frame without letterboxing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .background(Color(0xFF222222)),
        ) {
            AsyncImage(
                model = video.thumbUrl,
                contentDescription = video.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Live items always get the red live badge; others show durationText on translucent
            // black, and nothing is drawn when that text is blank.
            val badge = if (video.isLive) "AO VIVO" else video.durationText
            if (badge.isNotBlank()) {
                Text(
                    text = badge,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (video.isLive) YtRed else Color.Black.copy(alpha = 0.8f))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 10.dp, end = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // avatar do canal
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF3A3A3A)),
                contentAlignment = Alignment.Center,
            ) {
                // The avatar is only the channel's first character uppercased; an empty channel
                // name leaves the circle blank.
                Text(
                    text = video.channel.take(1).uppercase(),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(
                    text = video.title,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 20.sp,
                )
                // Blank parts are dropped before joining, so missing fields leave no stray
                // separators: channel "A", views "" and date "2 dias" give "A • 2 dias".
                val line = listOf(video.channel, video.viewCountText, video.publishedText)
                    .filter { it.isNotBlank() }
                    .joinToString(" • ")
                Text(
                    text = line,
                    color = YtSecondary,
                    fontSize = 12.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 3.dp),
                )
            }
        }
    }
}

/**
 * A 44 dp circular touch target around a 25 dp icon; clip comes before clickable, so the ripple
 * stays inside the circle.
 */
@Composable
private fun IconBtn(
    vector: ImageVector,
    description: String,
    onClick: () -> Unit,
    tint: Color = Color.White,
) {
    Box(
        modifier = Modifier.size(44.dp).clip(CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(vector, description, tint = tint, modifier = Modifier.size(25.dp))
    }
}

/**
 * A non-null query puts the bar in results mode: a back arrow plus the query text, which reopens
 * search when tapped. A null query shows the logo instead. Search and account buttons appear in
 * both modes, and the account icon turns red while signedIn is true.
 */
@Composable
private fun TopBar(
    query: String?,
    signedIn: Boolean,
    onBack: () -> Unit,
    onSearch: () -> Unit,
    onAccount: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (query != null) {
            IconBtn(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", onBack)
            Text(
                text = query,
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f).clickable(onClick = onSearch).padding(horizontal = 6.dp),
            )
        } else {
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier.size(width = 30.dp, height = 21.dp)
                    .clip(RoundedCornerShape(6.dp)).background(YtRed),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.PlayArrow, null, tint = Color.White, modifier = Modifier.size(18.dp))
            }
            Text(
                text = "YouTube",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.5).sp,
                modifier = Modifier.padding(start = 5.dp).weight(1f),
            )
        }
        IconBtn(Icons.Filled.Search, "Buscar", onSearch)
        IconBtn(
            vector = Icons.Outlined.AccountCircle,
            description = if (signedIn) "Conta conectada" else "Conectar conta",
            onClick = onAccount,
            tint = if (signedIn) YtRed else Color.White,
        )
    }
}

/**
 * Stateless field whose text lives in the caller through query and onQueryChange. onSearch fires
 * only for non-blank text, from both the keyboard's Search action and the trailing button, and
 * each path hides the keyboard first.
 */
@Composable
private fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onSearch: () -> Unit,
) {
    val focus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    // Runs once when the bar enters composition, focusing the field and opening the keyboard;
    // runCatching keeps an exception from requestFocus from ending the effect before the keyboard
    // is shown.
    LaunchedEffect(Unit) {
        runCatching { focus.requestFocus() }
        keyboard?.show()
    }
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconBtn(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", onBack)
        Box(
            modifier = Modifier.weight(1f).clip(RoundedCornerShape(20.dp)).background(YtChip)
                .padding(horizontal = 14.dp, vertical = 9.dp),
        ) {
            // The placeholder sits under the transparent text field in the same Box and is drawn
            // only while the text is empty.
            if (query.isEmpty()) {
                Text("Pesquisar no YouTube", color = YtSecondary, fontSize = 15.sp)
            }
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                singleLine = true,
                textStyle = TextStyle(color = Color.White, fontSize = 15.sp),
                cursorBrush = SolidColor(Color.White),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        if (query.isNotBlank()) { keyboard?.hide(); onSearch() }
                    },
                ),
                modifier = Modifier.fillMaxWidth().focusRequester(focus),
            )
        }
        // Clearing only empties the text; it neither closes the bar nor changes a search that is
        // already submitted.
        if (query.isNotEmpty()) {
            IconBtn(Icons.Filled.Close, "Limpar", { onQueryChange("") })
        }
        IconBtn(Icons.Filled.Search, "Buscar", {
            if (query.isNotBlank()) { keyboard?.hide(); onSearch() }
        })
    }
}

/**
 * Mini-player exibido acima da barra de navegação enquanto uma faixa está ativa.
 */
@Composable
private fun MiniPlayer(modifier: Modifier) {
    val context = LocalContext.current
    // recompõe a cada 700 ms, acompanhando o estado do player no controller
    // singleton (play/pause/faixa/progresso).
    var tick by remember { mutableIntStateOf(0) }
    // Endless loop, cancelled only when MiniPlayer leaves composition; it is the sole thing that
    // makes the screen notice changes made elsewhere in the player.
    LaunchedEffect(Unit) {
        while (true) { delay(700); tick++ }
    }
    // Reading tick here subscribes this composable to it, so every increment, from the timer or a
    // button, recomposes it and queries the controller again.
    @Suppress("UNUSED_EXPRESSION") tick
    // Nothing is drawn while there is no current track or it is inactive, yet the polling effect
    // above keeps running, so the card appears within about 700 ms of playback starting.
    val track = YoutubePlaybackController.current() ?: return
    if (!YoutubePlaybackController.isActive()) return

    val playing = YoutubePlaybackController.isPlaying()
    val dur = YoutubePlaybackController.durationMs()
    // Position over duration, clamped to 0..1; a duration of 0 or less gives an empty bar. E.g. 30
    // 000 ms of 120 000 ms gives 0.25, so the red fill covers a quarter of the width.
    val progress = if (dur > 0) (YoutubePlaybackController.positionMs().toFloat() / dur).coerceIn(0f, 1f) else 0f

    // The card sits above the navigation bar inset and the app's bottom bar (its height minus 4
    // dp); tapping outside the two buttons opens the full player.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            // fica acima da barra inferior do app
            .padding(start = 10.dp, end = 10.dp, bottom = MobileBottomBarSpace - 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF212121))
            .clickable { YoutubePlaybackController.openPlayer(context) },
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = track.thumb,
                contentDescription = null,
                modifier = Modifier.width(104.dp).aspectRatio(16f / 9f),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
            ) {
                Text(
                    text = track.title,
                    color = Color.White,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = track.channel,
                    color = YtSecondary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Both buttons bump tick after acting, so the icon or the card's disappearance shows
            // at once instead of at the next poll.
            IconBtn(
                vector = if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                description = if (playing) "Pausar" else "Reproduzir",
                onClick = { YoutubePlaybackController.togglePlayPause(); tick++ },
            )
            IconBtn(
                vector = Icons.Filled.Close,
                description = "Fechar",
                onClick = { YoutubePlaybackController.stop(context); tick++ },
            )
        }
        // A 2 dp grey track whose red child is sized with fillMaxWidth(progress).
        Box(
            modifier = Modifier.fillMaxWidth().height(2.dp).background(Color.White.copy(alpha = 0.2f)),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(progress).height(2.dp).background(YtRed),
            )
        }
    }
}

/**
 * Tela do YouTube no celular: feeds e busca via InnerTube; os vídeos abrem em
 * YoutubeMobilePlayerActivity.
 */
@Composable
fun YoutubeMobileScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read once here and refreshed only when the account dialog closes; since feeds is keyed on
    // it, a change rebuilds the chip list.
    val signedIn = remember { mutableStateOf(YoutubeAccount.isSignedIn(context)) }
    // MediaTaste.init runs once while the screen stays composed; the personal chips exist only if
    // VIDEO entries are present at that moment, and this isn't checked again until the screen is
    // composed anew.
    val tasteReady = remember { MediaTaste.init(context); MediaTaste.entries(TasteDomain.VIDEO).isNotEmpty() }
    val feeds = remember(signedIn.value) {
        val taste = if (tasteReady) listOf(
            YtFeed("Para você", taste = "mix"),
            YtFeed("Histórico", taste = "recent"),
            YtFeed("Mais vistos", taste = "top"),
        ) else emptyList()
        val me = if (signedIn.value) listOf(YtFeed("Inscrições", browseId = "FEsubscriptions")) else emptyList()
        // The order is fixed: "Tudo" first, then the personal taste feeds, then "Inscrições" when
        // signed in, then the remaining base feeds.
        baseFeeds.take(1) + taste + me + baseFeeds.drop(1)
    }
    // Only the picked label, the search text, the open flag and the submitted query survive
    // recreation; the loaded videos, token and flags do not, so the first-page load runs again
    // afterwards.
    val feedLabel = rememberSaveable { mutableStateOf(baseFeeds.first().label) }
    val searchOpen = rememberSaveable { mutableStateOf(false) }
    val searchText = rememberSaveable { mutableStateOf("") }
    // Non-blank means results mode: it wins over the feed in loadKey and in fetch, whereas
    // searchText is only the field's live text.
    val submitted = rememberSaveable { mutableStateOf("") }
    val showAccount = remember { mutableStateOf(false) }

    // Kept free of repeated videoIds, since they serve as the LazyColumn keys.
    val videos = remember { mutableStateListOf<YoutubeInnerTube.YtVideo>() }
    // Token for the next page; null means no further page, or none loaded yet, and stops the
    // paging effect.
    val continuation = remember { mutableStateOf<String?>(null) }
    // Drives the spinner and empty-state rows and keeps the paging effect from starting a second
    // load.
    val loading = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    // Asking again for a list that failed (the same search, its feed's chip) loads it again under the same key.
    val retry = remember { mutableStateOf(0) }
    // Whether the feed's empty first page was answered with "Em alta" in its place.
    val trendingInstead = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // The feed is kept by its label, so a chip added or taken away (sign-in, sign-out) leaves the one picked; a feed
    // gone from the list falls back to the first.
    val activeFeed = feeds.firstOrNull { it.label == feedLabel.value } ?: feeds.first()
    // Changing this string restarts the first-page load: submitting "gols" gives "search:gols",
    // and clearing it returns to "feed:" plus the picked label.
    val loadKey = if (submitted.value.isNotBlank()) "search:${submitted.value}" else "feed:${activeFeed.label}"

    // busca uma página da busca/feed via InnerTube (em IO); null em caso de falha
    suspend fun fetch(next: String?): YoutubeInnerTube.YtPage? = withContext(Dispatchers.IO) {
        // A submitted search wins; otherwise the feed's taste, browseId and channel are checked in
        // that order, and anything else searches the feed's query with its filter, using an empty
        // string when the query is null. Any exception other than cancellation becomes null, which
        // the first-page load shows as an error, while the paging effect then keeps the old token.
        try {
            if (submitted.value.isNotBlank()) {
                YoutubeInnerTube.search(context, submitted.value, continuation = next)
            } else {
                when {
                    activeFeed.taste != null -> {
                        // conteúdo pessoal (Para você / Histórico / Mais vistos): uma página só
                        val items = if (next != null) emptyList()
                        else TasteFeeds.videoFeed(context, activeFeed.taste)
                        // A null token makes this personal feed a single page.
                        YoutubeInnerTube.YtPage(items, null)
                    }
                    activeFeed.browseId != null -> {
                        // A feed shown as "Em alta" (below) goes on with Em alta's next pages: its token is a search's.
                        var page: YoutubeInnerTube.YtPage = if (next != null && trendingInstead.value) {
                            YoutubeInnerTube.search(context, "em alta brasil", "EgQIAhAB", continuation = next)
                        } else YoutubeInnerTube.browse(context, activeFeed.browseId, next)
                        // Only the first page decides whether the feed is being answered with Em
                        // alta; later pages then follow that search with its token.
                        if (next == null) trendingInstead.value = page.items.isEmpty()
                        // primeira página vazia: cai para a busca de "Em alta"
                        if (page.items.isEmpty() && next == null) {
                            // This fallback page's token becomes the continuation, so further
                            // scrolling goes through the Em alta branch above.
                            page = YoutubeInnerTube.search(context, "em alta brasil", "EgQIAhAB")
                        }
                        page
                    }
                    activeFeed.channel != null -> {
                        // canal: só a primeira página traz o mix do canal, sem paginação
                        val items = if (next == null)
                            YoutubeInnerTube.channelMix(context, activeFeed.channel, activeFeed.channelTab)
                        else emptyList()
                        // A null token stops paging here too, so the channel feed is exactly what
                        // channelMix returned.
                        YoutubeInnerTube.YtPage(items, null)
                    }
                    else -> YoutubeInnerTube.search(
                        context, activeFeed.query ?: "", activeFeed.filter, continuation = next,
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e // mudou o feed/busca no meio: não é falha, não mostre erro por isso
        } catch (_: Exception) {
            null
        }
    }

    // recarrega um feed/busca por vez: troca feed/busca = lista nova
    LaunchedEffect(loadKey, retry.value) {
        // Resetting before the fetch makes the old list, token and error disappear at once, and
        // the scroll sends the new list to its top. If the key changes mid-load, this run is
        // cancelled and the rethrown CancellationException ends it without marking a failure.
        videos.clear()
        continuation.value = null
        failed.value = false
        loading.value = true
        listState.scrollToItem(0, 0)
        fetch(null)
            ?.also {
                // dedupe: chave repetida derruba o LazyColumn
                val seen = HashSet<String>()
                // seen.add is false for a repeat, so only the first occurrence of each videoId in
                // the page survives.
                videos.addAll(it.items.filter { v -> seen.add(v.videoId) })
                continuation.value = it.continuation
            } ?: run { failed.value = true }
        // Cleared whether the page came back or failed, which lets the empty-state row decide
        // between "no videos" and the error text.
        loading.value = false
    }

    // carrega mais ao chegar ao fim da lista
    LaunchedEffect(listState, loadKey) {
        // The effect restarts with loadKey, so a collector never appends pages from a previous
        // feed or search.
        // The load's end is read too: a page whose last video takes the place of the spinner (one video) leaves the
        // last visible index as it was, and the next page was never asked for until the list was scrolled.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index to loading.value }.collect { (last, _) ->
            val next = continuation.value
            // Loads only when a row is visible, no load runs, a token exists and the last visible
            // row is at or past the last video. E.g. with 20 videos the lastIndex is 19, so seeing
            // row 19, or a row placed after it, triggers a load.
            if (last != null && !loading.value && next != null && last >= videos.lastIndex) {
                // The spinner row shows during the fetch; when the flag drops back, the flow emits
                // again, so a page that still leaves the end in view triggers the next one.
                loading.value = true
                fetch(next)?.let { page ->
                    val seen = videos.mapTo(HashSet()) { it.videoId }
                    videos.addAll(page.items.filter { seen.add(it.videoId) })
                    // A page giving back its own token ends the feed: it is not asked for again at each end of the list.
                    continuation.value = page.continuation?.takeIf { it != next }
                }
                // Cleared even when fetch failed; the token then stays as it was, so the next
                // emission can ask for the same page again.
                loading.value = false
            }
        }
    }

    // back: fecha a busca e volta ao feed; sem nada aberto, deixa o app tratar (volta normal)
    BackHandler(enabled = searchOpen.value || submitted.value.isNotBlank()) {
        // Enabled only while search is open or results are shown; one press clears both, returning
        // straight to the feed and so changing loadKey back to it.
        searchOpen.value = false
        submitted.value = ""
        searchText.value = ""
    }

    // abre o player com uma janela da lista como fila: até 30 vídeos antes do tocado, 60 no total
    val onVideoClick: (Int) -> Unit = { index ->
        val all = videos.toList()
        val from = (index - 30).coerceAtLeast(0)
        val window = all.drop(from).take(60)
        val current = all[index]
        val intent = Intent(context, YoutubeMobilePlayerActivity::class.java).apply {
            // A card tapped again before the player came in goes to the player opened (its onNewIntent), not to a second one.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Queue window: from = max(index - 30, 0), then up to 60 videos from there. E.g. a tap
            // at index 45 of 100 gives from 15, queues rows 15..74, and puts the tapped video at
            // queue position 30; a tap at index 10 gives from 0 and queue position 10.
            putExtra("youtube_video_id", current.videoId)
            putExtra("youtube_title", current.title)
            putExtra("youtube_channel", current.channel)
            putExtra("youtube_thumb", current.thumbUrl)
            // The tapped video's position inside the window, not in the full list.
            putExtra("youtube_queue_index", index - from)
            // The four lists are parallel: entry i of each describes the same queued video.
            putStringArrayListExtra("youtube_queue_ids", ArrayList(window.map { it.videoId }))
            putStringArrayListExtra("youtube_queue_titles", ArrayList(window.map { it.title }))
            putStringArrayListExtra("youtube_queue_channels", ArrayList(window.map { it.channel }))
            putStringArrayListExtra("youtube_queue_thumbs", ArrayList(window.map { it.thumbUrl }))
        }
        context.startActivity(intent)
    }

    // o mini-player fica sobreposto ao conteúdo, ancorado no fundo; a lista
    // reserva o espaço dele no próprio contentPadding.
    Box(modifier = Modifier.fillMaxSize().background(YtBg), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Shows the search field while searchOpen is set, otherwise the top bar, padded below
            // the status bar.
            Box(modifier = Modifier.fillMaxWidth().background(YtBg)
                .windowInsetsPadding(WindowInsets.statusBars)) {
                // Leaving the field wipes its text only when no search is showing, so results keep
                // their query in it. Submitting trims the text; resubmitting the same string
                // leaves loadKey unchanged, so after a failed load retry is bumped to force the
                // reload.
                if (searchOpen.value) SearchBar(searchText.value, { searchText.value = it },
                    { searchOpen.value = false; if (submitted.value.isBlank()) searchText.value = "" },
                    { submitted.value = searchText.value.trim(); searchOpen.value = false; if (failed.value) retry.value++ })
                else TopBar(submitted.value.ifBlank { null }, signedIn.value,
                    { submitted.value = ""; searchText.value = "" },
                    { searchOpen.value = true }, { showAccount.value = true })
            }
            // Feed chips only show on the feed view. During search, the picked feed stays as it was and
            // is used again afterwards.
            if (submitted.value.isBlank() && !searchOpen.value) {
                // chips dos feeds (Tudo, Ao vivo, Em alta, Futebol...)
                LazyRow(
                    modifier = Modifier.fillMaxWidth().background(YtBg).padding(vertical = 6.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A chip is selected when its feed equals activeFeed. Tapping the selected
                    // chip after a failure bumps retry, because setting the same label would not
                    // change loadKey.
                    itemsIndexed(feeds) { _, item ->
                        val sel = item == activeFeed
                        Box(
                            modifier = Modifier.clip(RoundedCornerShape(8.dp))
                                .background(if (sel) Color.White else YtChip)
                                .clickable { if (failed.value && sel) retry.value++; feedLabel.value = item.label }
                                .padding(horizontal = 14.dp, vertical = 7.dp),
                        ) {
                            Text(
                                item.label,
                                color = if (sel) Color.Black else Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }

            // Takes all the height left below the header and the chips.
            Box(modifier = Modifier.weight(1f)) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    // reserva o espaço do mini-player (sobreposto) além da barra:
                    // com player tocando, o último item deve poder parar acima dele
                    contentPadding = PaddingValues(bottom = MobileBottomBarSpace + 80.dp),
                ) {
                    // chave por videoId (a lista já vem sem repetidos)
                    itemsIndexed(
                        videos,
                        key = { _, v -> v.videoId },
                    ) { i, v -> FeedCard(v) { onVideoClick(i) } }
                    // The spinner row follows the videos, so during a page load it is the last row
                    // the paging effect sees.
                    if (loading.value) {
                        item {
                            Box(modifier = Modifier.fillMaxWidth().padding(24.dp),
                                contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(modifier = Modifier.size(32.dp),
                                    color = YtRed, strokeWidth = 3.dp)
                            }
                        }
                    }
                    // Shown only after loading ends with no videos: the error text when the first
                    // page's fetch returned null, otherwise the "no videos" text.
                    if (!loading.value && videos.isEmpty()) {
                        item {
                            Text(
                                text = if (failed.value)
                                    "Não foi possível carregar. Verifique a conexão."
                                else "Nenhum vídeo encontrado.",
                                color = YtSecondary,
                                fontSize = 14.sp,
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                            )
                        }
                    }
                }
            }
        }
        // sobreposto DEPOIS (por cima) do conteúdo, ancorado no rodapé
        MiniPlayer(Modifier.align(Alignment.BottomCenter))
    }
    // Closing the dialog reads the sign-in state again; a change rebuilds feeds, adding or
    // removing Inscrições, and the picked chip stays selected when its label is still present.
    if (showAccount.value) {
        YoutubeAccountDialog {
            showAccount.value = false
            signedIn.value = YoutubeAccount.isSignedIn(context)
        }
    }
}
