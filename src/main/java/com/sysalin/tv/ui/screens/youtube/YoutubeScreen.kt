package com.sysalin.tv.ui.screens.youtube

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.vellenix.plus.YoutubeInnerTube.YtVideo
import com.vellenix.plus.YoutubePlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/** The TV screen's shelves, in order: the home feed (null) first, then searches. */
private val tvShelves: List<YoutubeShelf?> = listOf(
    null,
    YoutubeShelf("Em alta", query = "em alta brasil", filter = "EgQIAhAB"),
    YoutubeShelf("Ao vivo", query = "ao vivo", filter = "EgJAAQ%3D%3D"),
    YoutubeShelf("Música", query = "clipe oficial lançamento"),
)

internal fun readSearchEditing(searchEditing: MutableState<Boolean>): Boolean = searchEditing.value
internal fun writeSearchEditing(searchEditing: MutableState<Boolean>, value: Boolean) { searchEditing.value = value }
internal fun readCurrentQuery(currentQuery: MutableState<String>): String = currentQuery.value
internal fun readSearchResults(searchResults: MutableState<List<YtVideo>>): List<YtVideo> = searchResults.value
internal fun readFocusResults(focusResults: MutableState<Boolean>): Boolean = focusResults.value
internal fun writeFocusResults(focusResults: MutableState<Boolean>, value: Boolean) { focusResults.value = value }
internal fun readSearchLoading(searchLoading: MutableState<Boolean>): Boolean = searchLoading.value

/** Opens the TV player on [videos] as the queue, starting at [index]; up to 30 videos before it, 60 in all. */
private fun openYoutubeVideo(context: Context, videos: List<YtVideo>, index: Int) {
    val current = videos.getOrNull(index) ?: return
    val from = (index - 30).coerceAtLeast(0)
    val window = videos.drop(from).take(60)
    // A card pressed again before the player came in goes to the player opened (its onNewIntent), not to a second one.
    val intent = Intent(context, YoutubePlayerActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        putExtra("youtube_video_id", current.videoId)
        putExtra("youtube_title", current.title)
        putExtra("youtube_channel", current.channel)
        putExtra("youtube_thumb", current.thumbUrl)
        putExtra("youtube_queue_index", index - from)
        putStringArrayListExtra("youtube_queue_ids", ArrayList(window.map { it.videoId }))
        putStringArrayListExtra("youtube_queue_titles", ArrayList(window.map { it.title }))
        putStringArrayListExtra("youtube_queue_channels", ArrayList(window.map { it.channel }))
        putStringArrayListExtra("youtube_queue_thumbs", ArrayList(window.map { it.thumbUrl }))
    }
    context.startActivity(intent)
}

/**
 * The YouTube screen for TV: a search field and the account button on top; below, the search
 * results as a grid while a search is shown, else rows of videos (home feed and a few searches).
 */
@Composable
fun YoutubeScreen() {
    // Phones get their own YouTube screen (feed chips, search, the mobile player).
    if (LocalIsPhone.current) {
        YoutubeMobileScreen()
        return
    }
    val context = LocalContext.current
    val hostView = LocalView.current
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // The search shown is saved with the screen, as on the phone: YouTube left for another root of the sidebar comes back on it.
    val currentQuery = rememberSaveable { mutableStateOf("") }
    val shownQuery = rememberSaveable { mutableStateOf("") }
    val searchEditing = remember { mutableStateOf(false) }
    val searchResults = remember { mutableStateOf<List<YtVideo>>(emptyList()) }
    val searchLoading = remember { mutableStateOf(false) }
    val searchFailed = remember { mutableStateOf(false) }
    val searchJob = remember { mutableStateOf<Job?>(null) }
    val focusResults = remember { mutableStateOf(false) }
    val showAccount = remember { mutableStateOf(false) }
    val shelves = remember { mutableStateMapOf<String, List<YtVideo>>() }
    val shelvesLoaded = remember { mutableStateOf(false) }
    val searchFocus = remember { FocusRequester() }
    val resultsFocus = remember { FocusRequester() }
    val openVideo: (List<YtVideo>, Int) -> Unit = remember(context) { { list, i -> openYoutubeVideo(context, list, i) } }

    LaunchedEffect(Unit) {
        val limit = Semaphore(2)
        tvShelves.map { shelf -> launch { loadShelf(shelves, shelf, limit, context) } }.joinAll()
        shelvesLoaded.value = true
    }
    LaunchedEffect(focusResults.value, searchLoading.value) {
        requestResultsFocus(hostView, resultsFocus, searchFocus, focusResults, searchLoading, searchResults)
    }

    val submit: () -> Unit = {
        val query = currentQuery.value.trim()
        shownQuery.value = query
        if (query.isBlank()) {
            searchResults.value = emptyList()
        } else {
            searchEditing.value = false
            keyboard?.hide()
            searchLoading.value = true
            // A newer search ends the one still loading, so its later answer can't replace these results.
            searchJob.value?.cancel()
            searchJob.value = scope.launch {
                val found = withContext(Dispatchers.IO) { searchYoutube(context, currentQuery) }
                searchResults.value = found.orEmpty()
                searchFailed.value = found == null
                searchLoading.value = false
                focusResults.value = true
            }
        }
    }

    // Its results were not saved: the search comes back searched again.
    LaunchedEffect(Unit) { if (shownQuery.value.isNotBlank()) submit() }

    // Back closes the search and returns to the shelves (as on the phone); with no search shown it leaves the screen.
    BackHandler(enabled = shownQuery.value.isNotBlank()) {
        currentQuery.value = ""
        shownQuery.value = ""
        // The results leave with their grid: the field's Down drops into results only while they are there to take focus.
        searchResults.value = emptyList()
        // A search still loading ends with it: its spinner would hide the shelves and its late answer pull focus.
        searchJob.value?.cancel()
        searchLoading.value = false
    }

    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0F0F0F))) {
        Column(modifier = Modifier.fillMaxSize().padding(start = 48.dp, top = 24.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(end = 48.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text("YouTube", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                OutlinedTextField(
                    value = currentQuery.value,
                    // Emptied, the field closes the search as Back does: one still loading ends with it.
                    onValueChange = { currentQuery.value = it; if (it.isBlank()) { shownQuery.value = ""; searchResults.value = emptyList(); searchJob.value?.cancel(); searchLoading.value = false } },
                    placeholder = { Text("Pesquisar no YouTube") },
                    singleLine = true,
                    readOnly = !searchEditing.value,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { submit() }),
                    modifier = Modifier.weight(1f).focusRequester(searchFocus).onPreviewKeyEvent(
                        YoutubeSearchKeyHandler(focusManager, keyboard, this, searchEditing, currentQuery, searchResults, resultsFocus)
                    ),
                )
                Button(onClick = submit, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF0033))) { Text("Buscar") }
                Button(onClick = { showAccount.value = true }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF272727))) { Text("Conta") }
            }
            when {
                searchLoading.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color(0xFFFF0033))
                }
                shownQuery.value.isNotBlank() -> {
                    val results = searchResults.value
                    if (results.isEmpty()) {
                        Text(if (searchFailed.value) "Não foi possível carregar. Verifique a conexão." else "Nenhum vídeo encontrado.", color = Color(0xFFAAAAAA), fontSize = 16.sp)
                    } else {
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(4),
                            contentPadding = PaddingValues(end = 48.dp, bottom = 32.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            @Suppress("CAST_NEVER_SUCCEEDS")
                            items(
                                results.size,
                                contentType = YoutubeGridItemType(results),
                                itemContent = YoutubeGridItemContent(results, resultsFocus, openVideo, searchResults)
                                    as @Composable LazyGridItemScope.(Int) -> Unit,
                            )
                        }
                    }
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    val rows = tvShelves.mapNotNull { shelf ->
                        val title = shelf?.title ?: "Recomendados"
                        shelves[title]?.let { title to it }
                    }
                    // With every shelf loaded and none of them filled (no network, refused answers), the phone's message, not a spinner left on.
                    if (rows.isEmpty()) {
                        if (shelvesLoaded.value) item { Text("Não foi possível carregar. Verifique a conexão.", color = Color(0xFFAAAAAA), fontSize = 16.sp) }
                        else item(content = loadingItemContent)
                    }
                    @Suppress("CAST_NEVER_SUCCEEDS")
                    items(
                        rows.size,
                        key = { rows[it].first },
                        contentType = YoutubeShelfContentType(YoutubeShelfDefaultKey, rows),
                        itemContent = YoutubeShelfContent(rows, openVideo) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
            }
        }
    }
    if (showAccount.value) {
        YoutubeAccountDialog { showAccount.value = false }
    }
}
