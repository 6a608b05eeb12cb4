/*
 * Drives SpotifyScreen and a few of its parts under Robolectric, at a 1280x720dp TV size unless a
 * test sets a phone width or provides LocalIsPhone. Local data lives in the SpotifyMusicStore and
 * MusicPlaybackController singletons, which outlast a test, so tests that change them undo it in
 * finally: likes toggled back, playlists deleted, playback stopped, repeat cycled to OFF, searches
 * removed. Network pages come from a LoopbackServer that matches on path and request body.
 * routeMusicHttp points hosts matching a regex at it, and the value it returns is handed back to
 * it in finally. Tests that must hold an answer use a cached thread pool and latches: asked says
 * the request arrived, release lets it answer, answered says it finished.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import com.sysalin.tv.testutil.waitUntilRunningMain
import com.sysalin.tv.testutil.withComponentActivity
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.withoutRepeatsOf
import com.vellenix.plus.music.playback.MusicPlaybackController
import com.vellenix.plus.music.playback.MusicRepeatMode
import com.vellenix.plus.music.spotify.SpotifyMusicStore
import com.vellenix.plus.taste.MediaTaste
import com.vellenix.plus.taste.TasteDomain
import com.vellenix.plus.taste.TasteEntry
import androidx.compose.runtime.mutableStateOf
import com.vellenix.plus.music.data.model.MoodGenre
import com.vellenix.plus.music.data.model.SearchFilter
import com.vellenix.plus.music.data.model.UiState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The music screen's library with the device's own store (no network needed): a liked song is
 * listed on the liked-songs page, added from there to a new playlist, and that playlist opens
 * from the library with the song in it.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w1280dp-h720dp")
class SpotifyScreenTest {
    /**
     * Not a rule on its own: it runs only through the chain withComponentActivity builds around
     * it.
     */
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    @Test
    fun likedSongGoesIntoANewPlaylistThatOpensFromTheLibrary() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The store must be initialised with a context before any of its calls; the tests below
        // call init first for that reason.
        SpotifyMusicStore.init(context)
        val song = Song(videoId = "vid-liked-1", title = "Canção de Teste", artist = "Artista Local", durationText = "3:05")
        // toggleLike on a song not yet liked adds it to the liked songs, the page opened below.
        SpotifyMusicStore.toggleLike(song)

        rule.setContent { SpotifyScreen() }
        rule.onNodeWithText("Biblioteca").performClick()
        rule.onNodeWithText("Músicas curtidas").performClick()
        rule.onNodeWithText("Canção de Teste").assertExists()
        // The liked page's count line, here for the one song liked above.
        rule.onNodeWithText("1 músicas curtidas").assertExists()

        rule.onNodeWithContentDescription("Adicionar à playlist").performClick()
        // onNode demands exactly one match, so the playlist dialog's name field must be the only
        // editable node on screen.
        rule.onNode(hasSetTextAction()).performTextInput("Minha seleção")
        rule.onNodeWithText("Criar").performClick()
        // Lets the store write from "Criar" settle before its playlists are read.
        rule.waitForIdle()
        // single fails when the title is missing or repeated, so exactly one "Minha seleção"
        // playlist is checked, holding only the liked song.
        assertEquals(listOf("vid-liked-1"), SpotifyMusicStore.playlists.value.single { it.title == "Minha seleção" }.songs.map { it.videoId })

        rule.onNodeWithText("Biblioteca").performClick()
        rule.onNodeWithText("Minha seleção").performClick()
        rule.onNodeWithText("Canção de Teste").assertExists()
        // The playlist page's own count line, "1 músicas", shows the same song from the store.
        rule.onNodeWithText("1 músicas").assertExists()
    }

    /** Música left for another root of the sidebar and picked again (its saved state restored) comes back on the tab it was on. */
    @Test
    fun theMusicScreenComesBackOnTheTabItWasOn() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        // The restoration tester recreates the composition from its saved instance state, so only
        // state kept through saveable state survives it.
        val restoration = StateRestorationTester(rule)
        restoration.setContent { SpotifyScreen() }
        rule.onNodeWithText("Biblioteca").performClick()
        // "Sua biblioteca" is the library tab's heading, telling that tab apart from the others.
        rule.onNodeWithText("Sua biblioteca").assertExists()
        restoration.emulateSavedInstanceStateRestore()
        rule.onNodeWithText("Sua biblioteca").assertExists()
    }

    /** Música left for another root of the sidebar with a page open, and picked again (its saved state restored), shows that page. */
    @Test
    fun aPageOpenComesBackWithTheMusicScreen() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        val restoration = StateRestorationTester(rule)
        restoration.setContent { SpotifyScreen() }
        rule.onNodeWithText("Biblioteca").performClick()
        rule.onNodeWithText("Tocadas recentemente").performClick()
        // An opened page replaces the library, so its heading is gone while the page shows.
        rule.onNodeWithText("Sua biblioteca").assertDoesNotExist()
        restoration.emulateSavedInstanceStateRestore()
        rule.onNodeWithText("Tocadas recentemente").assertExists()
        // The page comes back over the library, not the library itself.
        rule.onNodeWithText("Sua biblioteca").assertDoesNotExist()
    }

    /** Música left for another root of the sidebar with now playing open, and picked again, shows now playing (it came back on the tab under it). */
    @Test
    fun nowPlayingOpenComesBackWithTheMusicScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        // Starts playback before the screen exists, so the player bar already shows the title
        // clicked below; stop in finally keeps the player from carrying into the next test.
        MusicPlaybackController.playSongWithRadio(context, Song(videoId = "vid-np-6", title = "Faixa Aberta", artist = "Artista"))
        try {
            val restoration = StateRestorationTester(rule)
            restoration.setContent { SpotifyScreen() }
            rule.onNodeWithText("Faixa Aberta").performClick()
            // "Fila" is only present while now playing is open.
            rule.onNodeWithText("Fila").assertExists()
            restoration.emulateSavedInstanceStateRestore()
            rule.onNodeWithText("Fila").assertExists()
        } finally {
            MusicPlaybackController.stop()
        }
    }

    @Test
    fun aRecentSearchIsRemovedFromItsHistoryRow() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        // recordSearch puts the text into the search history shown on the search tab.
        SpotifyMusicStore.recordSearch("samba antigo")

        rule.setContent { SpotifyScreen() }
        rule.onNodeWithText("Buscar").performClick()
        rule.onNodeWithText("samba antigo").assertExists()
        // onNodeWithContentDescription requires exactly one "Remover", so this history row must be
        // the only removable entry shown.
        rule.onNodeWithContentDescription("Remover").performClick()
        rule.waitForIdle()
        // Filtered to this one text, since other entries in the shared history are not this test's
        // concern.
        assertEquals(emptyList<String>(), SpotifyMusicStore.searchHistory.value.filter { it == "samba antigo" })
        rule.onNodeWithText("samba antigo").assertDoesNotExist()
    }

    @Test
    fun thePlayerBarOpensNowPlayingWhoseRepeatButtonDrivesTheController() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        MusicPlaybackController.playSongWithRadio(context, Song(videoId = "vid-np-1", title = "Faixa Tocando", artist = "Artista"))
        try {
            rule.setContent { SpotifyScreen() }
            rule.onNodeWithText("Faixa Tocando").performClick()
            rule.onNodeWithText("Fila").assertExists()
            // Opening now playing from the bar is also recorded in the controller's state.
            assertTrue(MusicPlaybackController.state.value.nowPlayingOpen)
            rule.onNodeWithContentDescription("Repetir").performClick()
            // From OFF, one press of repeat goes to ALL.
            assertEquals(MusicRepeatMode.ALL, MusicPlaybackController.state.value.repeatMode)
        } finally {
            // Cycles until OFF, whatever mode the test left, so the next test starts from OFF.
            while (MusicPlaybackController.state.value.repeatMode != MusicRepeatMode.OFF) MusicPlaybackController.cycleRepeatMode()
            MusicPlaybackController.stop()
        }
    }

    /** On the remote, now playing opened from the player bar and closed with Back gives the focus back to the bar (nothing held it: the next D-pad key began at the rail's top, Início). */
    @Test
    fun nowPlayingClosedWithBackGivesTheFocusBackToThePlayerBar() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        MusicPlaybackController.playSongWithRadio(context, Song(videoId = "vid-np-4", title = "Faixa do Controle", artist = "Artista"))
        try {
            lateinit var back: OnBackPressedDispatcher
            // The dispatcher is taken from inside the composition so Back can be sent later; the
            // !! fails the test at once if no owner is provided.
            rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; SpotifyScreen() }
            // requestFocus then DirectionCenter stands for OK on a remote, opening now playing
            // without a click.
            rule.onNodeWithText("Faixa do Controle").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
            rule.onNodeWithText("Fila").assertExists()
            // Back runs on the UI thread once the composition is idle.
            rule.runOnIdle { back.onBackPressed() }
            rule.onNodeWithText("Fila").assertDoesNotExist()
            // Focus has to land on the bar's title again, not elsewhere on the screen.
            rule.onNodeWithText("Faixa do Controle").assertIsFocused()
        } finally {
            MusicPlaybackController.stop()
        }
    }

    /** On the remote, a page opened from its card takes the focus on its first song (the next key began at the rail's top, Início, whose OK closed the page). */
    @Test
    fun aPageOpenedWithTheRemoteTakesTheFocusOnItsFirstSong() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        val song = Song(videoId = "vid-focus-1", title = "Curtida Focada", artist = "Artista")
        // Likes the song only if it is not liked yet, so the toggle in finally takes it back out.
        if (!SpotifyMusicStore.isLiked(song.videoId)) SpotifyMusicStore.toggleLike(song)
        try {
            rule.setContent { SpotifyScreen() }
            rule.onNodeWithText("Biblioteca").performClick()
            rule.onNodeWithText("Músicas curtidas").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
            // onNode(isFocused()) requires exactly one focused node, and it must be the page's
            // first song.
            rule.onNode(isFocused()).assert(hasText("Curtida Focada"))
        } finally {
            SpotifyMusicStore.toggleLike(song)
        }
    }

    /** On the remote, Back from a page gives the focus back to the card that opened it (it went to the rail's top, Início). */
    @Test
    fun backFromAPageGivesTheFocusBackToTheCardThatOpenedIt() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        lateinit var back: OnBackPressedDispatcher
        rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; SpotifyScreen() }
        rule.onNodeWithText("Biblioteca").performClick()
        rule.onNodeWithText("Tocadas recentemente").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.onNodeWithText("Sua biblioteca").assertDoesNotExist()
        rule.runOnIdle { back.onBackPressed() }
        // The "Tocadas recentemente" card regains focus after Back, the card whose OK opened the
        // page.
        rule.onNode(isFocused()).assert(hasText("Tocadas recentemente"))
    }

    /** On the remote, Back from a playlist far along the library's row gives the focus back to its card (the row came back at its start). */
    @Test
    fun backFromAPlaylistFarAlongTheLibraryGivesTheFocusBackToItsCard() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        // The newest first: "Lista 1" ends the row.
        val saved = (1..12).map { n -> Thread.sleep(2); SpotifyMusicStore.savePlaylist("Lista $n", emptyList()) }
        try {
            lateinit var back: OnBackPressedDispatcher
            rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; SpotifyScreen() }
            rule.onNodeWithText("Biblioteca").performClick()
            // Scrolls the library's one scrollable row until the last card, "Lista 1", is
            // composed; without this it is not in the tree to focus.
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Lista 1"))
            rule.onNodeWithText("Lista 1").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
            rule.onNodeWithText("Sua biblioteca").assertDoesNotExist()
            rule.runOnIdle { back.onBackPressed() }
            // The row restores far enough along that "Lista 1" exists again and holds the focus.
            rule.onNode(isFocused()).assert(hasText("Lista 1"))
        } finally {
            saved.forEach { SpotifyMusicStore.deletePlaylist(it.id) }
        }
    }

    /** On the remote, a song taken out of the queue with its X leaves the focus on the row that takes its place (the focus left with the row). */
    @Test
    fun aSongTakenOutOfTheQueueWithTheRemoteLeavesTheFocusOnTheRowTakingItsPlace() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        val songs = listOf("Primeira", "Segunda", "Terceira").map { Song(videoId = "vid-q-$it", title = "Fila $it", artist = "Artista") }
        // playAll queues the three songs from index 0, so "Fila Primeira" plays and its bar opens
        // now playing below.
        MusicPlaybackController.playAll(context, songs, 0, "Lista")
        try {
            rule.setContent { SpotifyScreen() }
            rule.onNodeWithText("Fila Primeira").performClick()
            // "Remove" nodes come in queue order, so index 1 is the X of the second row, "Fila
            // Segunda".
            rule.onAllNodesWithContentDescription("Remove")[1].requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
            rule.onNodeWithText("Fila Segunda").assertDoesNotExist()
            // The third row slides into the removed row's place and takes its focus.
            rule.onNodeWithText("Fila Terceira").assertIsFocused()
        } finally {
            MusicPlaybackController.stop()
        }
    }

    /** On the remote alone, a song is taken out of the queue: Down to its row, Right to its X, then OK. */
    @Test
    fun theRemoteReachesAQueueRowsRemoveButtonWithRight() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        val songs = listOf("Primeira", "Segunda", "Terceira").map { Song(videoId = "vid-x-$it", title = "Linha $it", artist = "Artista") }
        MusicPlaybackController.playAll(context, songs, 0, "Lista")
        try {
            rule.setContent { SpotifyScreen() }
            rule.onNodeWithText("Linha Primeira").performClick()
            // From the second row, Down moves the focus to the third.
            rule.onNodeWithText("Linha Segunda").requestFocus().performKeyInput { pressKey(Key.DirectionDown) }
            // Right moves from the third row onto its own X, the third "Remove" node, which is
            // checked focused and then pressed.
            rule.onNodeWithText("Linha Terceira").performKeyInput { pressKey(Key.DirectionRight) }
            rule.onAllNodesWithContentDescription("Remove")[2].assertIsFocused().performKeyInput { pressKey(Key.DirectionCenter) }
            rule.onNodeWithText("Linha Terceira").assertDoesNotExist()
        } finally {
            MusicPlaybackController.stop()
        }
    }

    /** Now playing emptied of its one song (taken out of the queue) closes for good: the next song played keeps the page it was picked on. */
    @Test
    fun nowPlayingEmptiedOfItsLastSongDoesNotOpenAgainWithTheNextSongPlayed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        val liked = Song(videoId = "vid-after-1", title = "Depois da Fila", artist = "A")
        // Liked only if not yet, so the toggle in finally removes it again.
        if (!SpotifyMusicStore.isLiked(liked.videoId)) SpotifyMusicStore.toggleLike(liked)
        MusicPlaybackController.playSongWithRadio(context, Song(videoId = "vid-np-3", title = "Única na Fila", artist = "Artista"))
        try {
            rule.setContent { SpotifyScreen() }
            rule.onNodeWithText("Única na Fila").performClick()
            // With a single song queued, this removes the one song and empties now playing.
            rule.onNodeWithContentDescription("Remove").performClick()
            rule.onNodeWithText("Biblioteca").performClick()
            rule.onNodeWithText("Músicas curtidas").performClick()
            // Playing a liked song after the queue was emptied.
            rule.onNodeWithText("Depois da Fila").performClick()
            rule.waitForIdle()
            // The new song is current, yet now playing ("Fila") stays closed, leaving the liked
            // page shown.
            assertEquals("vid-after-1", MusicPlaybackController.state.value.currentSong?.videoId)
            rule.onNodeWithText("Fila").assertDoesNotExist()
        } finally {
            MusicPlaybackController.stop()
            SpotifyMusicStore.toggleLike(liked)
        }
    }

    /** The phone's now playing, on a phone-wide screen: its last transport button, repeat, is there to tap. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneNowPlayingsRepeatButtonDrivesTheController() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        MusicPlaybackController.playSongWithRadio(context, Song(videoId = "vid-np-2", title = "Faixa no Celular", artist = "Artista"))
        try {
            // LocalIsPhone turns on the phone layout, whose now playing shows "A seguir" where the
            // TV one shows "Fila".
            rule.setContent { CompositionLocalProvider(LocalIsPhone provides true) { SpotifyScreen() } }
            rule.onNodeWithText("Faixa no Celular").performClick()
            rule.onNodeWithText("A seguir").assertExists()
            rule.onNodeWithContentDescription("Repetir").performClick()
            assertEquals(MusicRepeatMode.ALL, MusicPlaybackController.state.value.repeatMode)
        } finally {
            // Cycles back to OFF, as on the TV test, so later tests start from OFF.
            while (MusicPlaybackController.state.value.repeatMode != MusicRepeatMode.OFF) MusicPlaybackController.cycleRepeatMode()
            MusicPlaybackController.stop()
        }
    }

    @Test
    fun aSongStartedBeforeTheMusicScreenOpensIsSavedAmongTheRecentSongs() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The store as the app has it before the music screen ever opened (the IPTV home's continue row plays first).
        SpotifyMusicStore::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        try {
            MusicPlaybackController.playSongWithRadio(context, Song(videoId = "vid-continue-1", title = "Da Home", artist = "Artista"))
            // Reads the store's saved recent songs straight from its SharedPreferences file;
            // getString may give null, hence orEmpty below.
            val saved = context.getSharedPreferences("sysalin_spotify_music_store", Context.MODE_PRIVATE).getString("recent_songs_json", "")
            // The song started by the controller alone is written among the recent songs.
            assertTrue(saved.orEmpty().contains("vid-continue-1"))
        } finally {
            MusicPlaybackController.stop()
        }
    }

    @Test
    fun aHistoryCardPlaysItsSongUnderTheArtistAloneNotThePlayCounts() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        try {
            // openShelfItem gives a function that opens an item. The subtitle "Artista Local • há
            // 2 h · 3x" must play its song with the artist "Artista Local" only, the text before
            // the bullet, not the time or count after it.
            openShelfItem(context, androidx.compose.runtime.mutableStateOf(null))(ShelfItem("Ouvida", "Artista Local • há 2 h · 3x", null, "vid-card-1", null))
            assertEquals("Artista Local", MusicPlaybackController.state.value.currentSong?.artist)
        } finally {
            MusicPlaybackController.stop()
        }
    }

    @Test
    fun theLastTwoShelvesAskForTheNextPage() {
        // Four empty shelves, enough that only the last two are near the end of the list.
        val shelves = (1..4).map { HomeShelf("Prateleira $it", emptyList()) }
        var asked = 0
        rule.setContent {
            LazyColumn {
                // The shelf content is passed to items as its item lambda; the suppressed warnings
                // are about that cast.
                @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
                items(shelves.size, itemContent = SpotifyShelfIndexedContent(shelves, shelves, { asked++ }, null, false) { _, _ -> }
                    as @Composable LazyItemScope.(Int) -> Unit)
            }
        }
        rule.onNodeWithText("Prateleira 4").assertExists()
        rule.waitForIdle()
        // Shelves 3 and 4 each ask once; the screen's loader lets only one request run.
        assertEquals(2, asked)
    }

    @Test
    fun aShelfCardOpensItsItemWithTheShelfTitle() {
        // An album card: no video id, only the browse id "MPRE-1".
        val album = ShelfItem("Álbum de Teste", "Artista", null, null, "MPRE-1")
        val shelf = HomeShelf("Lançamentos", listOf(album))
        val opened = mutableListOf<Pair<ShelfItem, String?>>()
        rule.setContent { LazyRow(content = SpotifyShelfLazyRowContent(shelf, null, false) { item, title -> opened += item to title }) }
        rule.onNodeWithText("Álbum de Teste").performClick()
        // The click hands back the item with its shelf's title, "Lançamentos", as one pair.
        assertEquals(listOf(album to "Lançamentos"), opened)
    }

    @Test
    fun aPageShelfHoldingOneCardTwiceShowsBothCards() {
        val album = ShelfItem("Álbum Repetido", "Artista", null, null, "MPRE-1")
        // The same item twice in one row must not clash as lazy keys (a lazy list throws on
        // duplicate keys), and both cards must render.
        rule.setContent { LazyRow(content = SpotifyDetailShelfRowContent(HomeShelf("Álbuns", listOf(album, album))) {}) }
        assertEquals(2, rule.onAllNodesWithText("Álbum Repetido").fetchSemanticsNodes().size)
    }

    @Test
    fun aSongRowOfAPagePlaysThePageAsTheQueueFromThatRow() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        SpotifyMusicStore.toggleLike(Song(videoId = "vid-page-1", title = "Primeira da Página", artist = "A"))
        // Two liked songs, so the queue built from the page holds more than the one clicked.
        SpotifyMusicStore.toggleLike(Song(videoId = "vid-page-2", title = "Segunda da Página", artist = "B"))
        try {
            rule.setContent { SpotifyScreen() }
            rule.onNodeWithText("Biblioteca").performClick()
            rule.onNodeWithText("Músicas curtidas").performClick()
            rule.onNodeWithText("Primeira da Página").performClick()
            rule.waitForIdle()
            val state = MusicPlaybackController.state.value
            // The queue is the liked page, in the store's liked order.
            assertEquals(SpotifyMusicStore.likedSongs.value.map { it.videoId }, state.queue.map { it.videoId })
            assertEquals("vid-page-1", state.currentSong?.videoId)
            // currentIndex points at the clicked row within that queue, not at its start.
            assertEquals(state.queue.indexOfFirst { it.videoId == "vid-page-1" }, state.currentIndex)
        } finally {
            MusicPlaybackController.stop()
        }
    }

    @Test
    fun aNextHomePageDropsShelvesThatMostlyRepeatOnesShown() {
        // A shelf whose items each carry the given id as both title and browse id.
        fun shelf(title: String, vararg ids: String) = HomeShelf(title, ids.map { ShelfItem(it, "", null, null, it) })
        val shown = listOf(shelf("Álbuns", "MPRE-1", "MPRE-2", "MPRE-3"))
        val next = listOf(shelf("Mais álbuns", "MPRE-1", "MPRE-2", "MPRE-9"), shelf("Novidades", "MPRE-7", "MPRE-8"))
        // "Mais álbuns" shares 2 of its 3 ids with the shelf shown and is dropped; "Novidades"
        // shares none and stays.
        assertEquals(listOf("Novidades"), next.withoutRepeatsOf(shown).map { it.title })
    }

    /** YouTube Music's address: its requests go to the loopback server. */
    private val musicHost = Regex("^https://music\\.youtube\\.com")

    /** Runs [block] while YouTube Music's home answers [copies] shelves [shelf] holding the album [album] (a loopback server). */
    private fun withMusicHome(shelf: String, album: String, copies: Int = 1, block: () -> Unit) {
        // One grid shelf titled shelf holding one album card titled album, with browse id
        // "MPREb_loop".
        val grid = """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"$shelf"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"$album"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_loop"}}}}]}}"""
        // copies repeats that same shelf in the home's section list, e.g. copies = 2 gives two
        // shelves of one title.
        val home = """{"contents":{"sectionListRenderer":{"contents":[${List(copies) { grid }.joinToString(",")}]}}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Only a browse request naming "FEmusic_home" in its body gets the home; every other
            // request gets 404.
            if (exchange.requestURI.path.endsWith("/browse") && "FEmusic_home" in body) 200 to home else 404 to ""
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            // The routing is undone even when block fails, before the server closes with use.
            try { block() } finally { routeMusicHttp(server, musicHost, real) }
        }
    }

    /** The home that failed to load (no connection) loads again when its tab is picked again, as Explore does. */
    @Test
    fun aHomeThatFailedLoadsAgainWhenItsTabIsPickedAgain() {
        val grid = """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Estante de Volta"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Disco de Volta"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_volta"}}}}]}}"""
        // Off at first: every request gets 503, standing for no connection, until the test sets
        // it.
        val back = java.util.concurrent.atomic.AtomicBoolean(false)
        // Counts home requests, so the wait below can tell that the first load was made and
        // failed.
        val homeAsked = java.util.concurrent.atomic.AtomicInteger()
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            if ("FEmusic_home" in body) homeAsked.incrementAndGet()
            if (back.get() && exchange.requestURI.path.endsWith("/browse") && "FEmusic_home" in body) {
                200 to """{"contents":{"sectionListRenderer":{"contents":[$grid]}}}"""
            } else 503 to ""
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                // The first load is over once it was asked for and "Carregando..." is gone.
                rule.waitUntil(30_000) { homeAsked.get() > 0 && rule.onAllNodesWithText("Carregando...").fetchSemanticsNodes().isEmpty() }

                // The connection is back: another tab, then the home again.
                back.set(true)
                rule.onNodeWithText("Explorar").performClick()
                rule.onNodeWithText("Início").performClick()
                // Under the shelves of the songs played before (other tests').
                val shelves = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
                // performScrollToNode throws while the album is not in the list, so runCatching
                // turns each try into a false and waitUntil retries.
                rule.waitUntil(30_000) { runCatching { rule.onNode(shelves).performScrollToNode(hasText("Disco de Volta")) }.isSuccess }
            } finally {
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    /** A next home page that failed (a dropped connection) is asked for again when the home's last shelves show again. */
    @Test
    fun aNextHomePageThatFailedIsAskedAgainWhenTheLastShelvesShowAgain() {
        fun grid(shelf: String, album: String, id: String) = """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"$shelf"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"$album"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"$id"}}}}]}}"""
        // The first page names "home-2" as its next page, so the home asks for it when its last
        // shelves show.
        val first = """{"contents":{"sectionListRenderer":{"contents":[${grid("Estante Primeira", "Disco Primeiro", "MPREb_um")}],
            "continuations":[{"nextContinuationData":{"continuation":"home-2"}}]}}}"""
        val next = """{"continuationContents":{"sectionListContinuation":{"contents":[${grid("Estante Seguinte", "Disco Seguinte", "MPREb_dois")}]}}}"""
        val back = java.util.concurrent.atomic.AtomicBoolean(false)
        val nextAsked = java.util.concurrent.atomic.AtomicInteger()
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                !exchange.requestURI.path.endsWith("/browse") -> 404 to ""
                "FEmusic_home" in body -> 200 to first
                "home-2" in body -> if (nextAsked.incrementAndGet() > 1 && back.get()) 200 to next else 503 to ""
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                // Waits for the first, failing ask of the next page.
                rule.waitUntil(30_000) { nextAsked.get() == 1 }
                // The connection is back: the home shows again (another tab, then the home).
                back.set(true)
                val shelves = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
                // Each round switches tab and back so the last shelves show again, then tries to
                // reach the next page's album.
                rule.waitUntil(30_000) {
                    rule.onNodeWithText("Explorar").performClick()
                    rule.onNodeWithText("Início").performClick()
                    runCatching { rule.onNode(shelves).performScrollToNode(hasText("Disco Seguinte")) }.isSuccess
                }
            } finally {
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    /** A next home page of shelves all shown already is followed by the page after it; the home stopped there. */
    @Test
    fun aNextHomePageOfShelvesShownAlreadyGoesOnToThePageAfterIt() {
        fun grid(shelf: String, album: String, id: String) = """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"$shelf"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"$album"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"$id"}}}}]}}"""
        val shown = grid("Estante Primeira", "Disco Primeiro", "MPREb_um")
        // The first page's shelf, with "home-2" as its next page.
        val first = """{"contents":{"sectionListRenderer":{"contents":[$shown],"continuations":[{"nextContinuationData":{"continuation":"home-2"}}]}}}"""
        // "home-2" returns the very shelf already shown and names "home-3" after it, so all its
        // shelves are dropped as repeats.
        val repeat = """{"continuationContents":{"sectionListContinuation":{"contents":[$shown],"continuations":[{"nextContinuationData":{"continuation":"home-3"}}]}}}"""
        // Only "home-3" brings a new shelf.
        val next = """{"continuationContents":{"sectionListContinuation":{"contents":[${grid("Estante Seguinte", "Disco Seguinte", "MPREb_dois")}]}}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                !exchange.requestURI.path.endsWith("/browse") -> 404 to ""
                "FEmusic_home" in body -> 200 to first
                "home-2" in body -> 200 to repeat
                "home-3" in body -> 200 to next
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                val shelves = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
                // Reaching "Disco Seguinte" means the home went on past the page that added
                // nothing.
                rule.waitUntil(30_000) { runCatching { rule.onNode(shelves).performScrollToNode(hasText("Disco Seguinte")) }.isSuccess }
            } finally {
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    /** Back from an album opened far down the home finds the home where it was scrolled, not at its top. */
    @Test
    fun backFromAnAlbumOpenedDownTheHomeReturnsToTheHomeWhereItWas() {
        // Eight one-card shelves, so "Disco 8" sits far below the home's top.
        val grids = (1..8).joinToString(",") { n -> """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Estante $n"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Disco $n"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_disco$n"}}}}]}}""" }
        val home = """{"contents":{"sectionListRenderer":{"contents":[$grids]}}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            if (exchange.requestURI.path.endsWith("/browse") && "FEmusic_home" in body) 200 to home else 404 to ""
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
                lateinit var back: OnBackPressedDispatcher
                rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; SpotifyScreen() }
                // The first scrollable node in tree order is scrolled; retried until the feed has
                // loaded.
                rule.waitUntil(30_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Disco 8")) }.isSuccess }
                rule.onNodeWithText("Disco 8").performClick()
                // The album page replaces the home, so its shelf titles are gone.
                rule.onNodeWithText("Estante 8").assertDoesNotExist()
                rule.runOnIdle { back.onBackPressed() }
                // assertIsDisplayed needs the card on screen, which holds only if the home comes
                // back scrolled where it was.
                rule.onNodeWithText("Disco 8").assertIsDisplayed()
            } finally { routeMusicHttp(server, musicHost, real) }
        }
    }

    /** On the remote, Back from an album opened far along a home shelf gives the focus back to its card (the shelf came back at its start, without the card). */
    @Test
    fun backFromAnAlbumFarAlongAShelfGivesTheFocusBackToItsCard() {
        // Twelve cards in one shelf, so "Disco 12" is out of the first screen of the row.
        val cards = (1..12).joinToString(",") { n -> """{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Disco $n"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_longe$n"}}}}""" }
        val home = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Estante Longa"}]}}},"items":[$cards]}}]}}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            if (exchange.requestURI.path.endsWith("/browse") && "FEmusic_home" in body) 200 to home else 404 to ""
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
                lateinit var back: OnBackPressedDispatcher
                rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; SpotifyScreen() }
                rule.waitUntil(30_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Disco 1")) }.isSuccess }
                // The shelf is picked by its collection info reporting 12 columns, one per card.
                val shelf = SemanticsMatcher("the shelf of 12") { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.columnCount == 12 }
                rule.onNode(shelf).performScrollToNode(hasText("Disco 12"))
                rule.onNodeWithText("Disco 12").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
                rule.onNodeWithText("Estante Longa").assertDoesNotExist()
                rule.runOnIdle { back.onBackPressed() }
                // Back has to scroll the shelf to its card again and give it the focus.
                rule.onNode(isFocused()).assert(hasText("Disco 12"))
            } finally { routeMusicHttp(server, musicHost, real) }
        }
    }

    /** On a phone too, back from a playlist opened far down the home finds the home where it was scrolled. */
    @Test
    fun onAPhoneBackFromAPlaylistOpenedDownTheHomeReturnsToTheHomeWhereItWas() {
        val grids = (1..8).joinToString(",") { n -> """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Estante $n"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Lista $n"}]},"subtitle":{"runs":[{"text":"Playlist"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"VLPLlista$n"}}}}]}}""" }
        val home = """{"contents":{"sectionListRenderer":{"contents":[$grids]}}}"""
        // The playlist page: one song, "Faixa da Lista", with its video id.
        val list = """{"contents":{"musicPlaylistShelfRenderer":{"contents":[{"musicResponsiveListItemRenderer":{
            "playlistItemData":{"videoId":"vid-lista-8"},
            "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Faixa da Lista"}]}}}]}}]}}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                !exchange.requestURI.path.endsWith("/browse") -> 404 to ""
                "FEmusic_home" in body -> 200 to home
                "VLPLlista8" in body -> 200 to list
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
                lateinit var back: OnBackPressedDispatcher
                rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; CompositionLocalProvider(LocalIsPhone provides true) { SpotifyScreen() } }
                val shelves = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
                rule.waitUntil(30_000) { runCatching { rule.onNode(shelves).performScrollToNode(hasText("Lista 8")) }.isSuccess }
                rule.onNodeWithText("Lista 8").performClick()
                // Waits for the playlist's song so Back leaves a loaded page, not one still
                // loading.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Faixa da Lista").fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText("Estante 8").assertDoesNotExist()
                rule.runOnIdle { back.onBackPressed() }
                // The phone home must come back at the scroll where "Lista 8" was on screen.
                rule.onNodeWithText("Lista 8").assertIsDisplayed()
            } finally { routeMusicHttp(server, musicHost, real) }
        }
    }

    @Test
    fun aFeedWithTwoShelvesOfOneTitleDoesNotCrashTheHome() = withMusicHome("Para você", "Álbum Repetido", copies = 2) {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        rule.setContent { SpotifyScreen() }
        // Scrolled to the first, under the local history shelves: the second is composed beside it.
        rule.waitUntil(30_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Álbum Repetido")) }.isSuccess }
        rule.waitForIdle()
        // Exactly one node carries the title once both shelves are composed, and composing them
        // did not throw.
        assertEquals(1, rule.onAllNodesWithText("Para você").fetchSemanticsNodes().size)
    }

    @Test
    fun aPhoneShowsTheHomeShelvesAndItsSearchTabTheRecentSearches() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        // Recorded before the screen opens, so the phone's search tab lists it among the recent
        // searches.
        SpotifyMusicStore.recordSearch("forró pé de serra")
        withMusicHome("Lançamentos da Semana", "Álbum Loopback") {
            rule.setContent { CompositionLocalProvider(LocalIsPhone provides true) { SpotifyScreen() } }
            // The feed's shelf, under the local history shelves other songs played have left.
            val shelves = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            rule.waitUntil(30_000) { runCatching { rule.onNode(shelves).performScrollToNode(hasText("Álbum Loopback")) }.isSuccess }
            rule.onNodeWithText("Lançamentos da Semana").assertExists()
            // Text the phone home shows beside its shelves.
            rule.onNodeWithText("Tudo").assertExists()

            rule.onNodeWithText("Buscar").performClick()
            rule.onNodeWithText("Buscas recentes").assertExists()
            rule.onNodeWithText("forró pé de serra").assertExists()
            // The phone search tab also shows its browse entry under the recent searches.
            rule.onNodeWithText("Navegar por todas as seções").assertExists()
        }
    }

    @Test
    fun aPlaylistScrolledToItsEndShowsItsNextPageOfSongs() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        // Rows carrying both a video id and a playlist-set id, titled "Faixa Paginada n".
        fun songs(range: IntRange) = range.joinToString(",") { n -> """{"musicResponsiveListItemRenderer":{
            "playlistItemData":{"videoId":"vid-pag-$n","playlistSetVideoId":"set-pag-$n"},
            "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Faixa Paginada $n"}]}}}]}}""" }
        val home = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{
            "header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Listas"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Lista em Páginas"}]},"subtitle":{"runs":[{"text":"Playlist"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"VLPLpaginas"}}}}]}}]}}}"""
        // The playlist's first page names the token of its second, which the server answers with the last songs.
        val first = """{"contents":{"musicPlaylistShelfRenderer":{"contents":[${songs(1..30)}],
            "continuations":[{"nextContinuationData":{"continuation":"tok-pagina-2"}}]}}}"""
        // The second page holds songs 31 to 35.
        val second = """{"continuationContents":{"musicPlaylistShelfContinuation":{"contents":[${songs(31..35)}]}}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                !exchange.requestURI.path.endsWith("/browse") -> 404 to ""
                "FEmusic_home" in body -> 200 to home
                "VLPLpaginas" in body -> 200 to first
                "tok-pagina-2" in body -> 200 to second
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                // Waits until the home has a scrollable list before looking for the playlist card
                // in it.
                rule.waitUntil(30_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
                rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Lista em Páginas"))
                rule.onNodeWithText("Lista em Páginas").performClick()
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Faixa Paginada 1").fetchSemanticsNodes().isNotEmpty() }
                // Scrolling to the 30th song brings the end of the first page into view, which
                // asks for "tok-pagina-2".
                rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Faixa Paginada 30"))
                // The end of the list asks for the next page, whose songs come under the first page's.
                rule.waitUntil(30_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Faixa Paginada 35")) }.isSuccess }
                // Song 35 comes only from the second page.
                rule.onNodeWithText("Faixa Paginada 35").assertExists()
            } finally {
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    @Test
    fun aPlaylistsNextPageIsNotHeldBackByTheSlowNextPageOfAPlaylistLeftBeforeIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        fun songs(list: String, range: IntRange) = range.joinToString(",") { n -> """{"musicResponsiveListItemRenderer":{
            "playlistItemData":{"videoId":"vid-$list-$n","playlistSetVideoId":"set-$list-$n"},
            "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Faixa $list $n"}]}}}]}}""" }
        // A playlist card opening the given browse id.
        fun card(title: String, id: String) = """{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"$title"}]},
            "subtitle":{"runs":[{"text":"Playlist"}]},"navigationEndpoint":{"browseEndpoint":{"browseId":"$id"}}}}"""
        val home = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{
            "header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Listas"}]}}},"items":[${card("Lista Lenta", "VLPLlenta")},${card("Lista Pronta", "VLPLpronta")}]}}]}}}"""
        // First page of a list: 30 songs and a token "tok-<list>-2" for the next.
        fun first(list: String) = """{"contents":{"musicPlaylistShelfRenderer":{"contents":[${songs(list, 1..30)}],
            "continuations":[{"nextContinuationData":{"continuation":"tok-$list-2"}}]}}}"""
        // Released once the slow list's next page has been asked for.
        val asked = CountDownLatch(1)
        // Held shut until finally, so the slow request stays pending through the whole test.
        val release = CountDownLatch(1)
        // A cached pool serves each request on its own thread, so the held request does not block
        // the other list's pages.
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                !exchange.requestURI.path.endsWith("/browse") -> 404 to ""
                "FEmusic_home" in body -> 200 to home
                "VLPLlenta" in body -> 200 to first("L")
                "VLPLpronta" in body -> 200 to first("P")
                // The slow list's next page is held until the end of the test.
                "tok-L-2" in body -> { asked.countDown(); release.await(30, TimeUnit.SECONDS); 503 to "" }
                "tok-P-2" in body -> 200 to """{"continuationContents":{"musicPlaylistShelfContinuation":{"contents":[${songs("P", 31..35)}]}}}"""
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                lateinit var back: OnBackPressedDispatcher
                rule.setContent {
                    back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                    SpotifyScreen()
                }
                // Opens the slow list "L" first, then the ready list "P", in this order.
                for (list in listOf("L", "P")) {
                    val title = if (list == "L") "Lista Lenta" else "Lista Pronta"
                    rule.waitUntil(30_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
                    rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(title))
                    // Pressed through its click action: the history shelves an earlier test left may come in above it and push it out of sight.
                    rule.onNodeWithText(title).performSemanticsAction(SemanticsActions.OnClick)
                    rule.waitUntil(30_000) { rule.onAllNodesWithText("Faixa $list 1").fetchSemanticsNodes().isNotEmpty() }
                    // Scrolling to song 30 asks for that list's next page.
                    rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Faixa $list 30"))
                    // Only for "L": waits until its next page was really asked for, then leaves it
                    // with Back, so the slow load is in flight when "P" opens.
                    if (list == "L") { rule.waitUntilRunningMain { asked.count == 0L }; rule.runOnUiThread { back.onBackPressed() } }
                }
                // The list opened since asks for its own next page while the slow one still waits.
                rule.waitUntil(10_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Faixa P 35")) }.isSuccess }
            } finally {
                // Lets the held handler finish before the route is undone and the pool is shut
                // down.
                release.countDown()
                routeMusicHttp(server, musicHost, real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun theHomePutsTheLocalHistoryShelvesAboveTheFeed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        MediaTaste.init(context)
        MediaTaste.clear(TasteDomain.MUSIC)
        // One music entry with 4 opens and 3 views, enough to seed the local history shelves.
        MediaTaste.importIfEmpty(context, TasteDomain.MUSIC, listOf(TasteEntry("vid-taste-1", "Ouvida Muitas Vezes", "Artista", null, opens = 4, views = 3, lastAt = 1L)))
        try {
            withMusicHome("Do Servidor", "Álbum Remoto") {
                rule.setContent { SpotifyScreen() }
                // Local shelves show once the feed has loaded, above it.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Suas mais ouvidas").fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText("Tocadas recentemente").assertExists()
                // The entry's title is on two cards, one per local shelf.
                assertTrue(rule.onAllNodesWithText("Ouvida Muitas Vezes").fetchSemanticsNodes().size == 2)
            }
        } finally {
            // Clears the music taste so later tests start without this entry.
            MediaTaste.clear(TasteDomain.MUSIC)
        }
    }

    @Test
    fun twoTopSongsOfOneTitleByTwoArtistsDoNotCrashTheHome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        MediaTaste.init(context)
        MediaTaste.clear(TasteDomain.MUSIC)
        // Two songs named "Intro" by two artists, both listened to: each seeds a "Porque você ouviu Intro" shelf.
        MediaTaste.importIfEmpty(context, TasteDomain.MUSIC, listOf(
            TasteEntry("vid-intro-a", "Intro", "Artista Um", null, opens = 4, views = 3, lastAt = 1L),
            TasteEntry("vid-intro-b", "Intro", "Artista Dois", null, opens = 3, views = 2, lastAt = 1L),
        ))
        // A radio queue of five songs, "<seed>-radio-n", whose titles carry the seed.
        fun queue(seed: String) = (1..5).joinToString(",") { n -> """{"playlistPanelVideoRenderer":{"videoId":"$seed-radio-$n",
            "title":{"runs":[{"text":"Vizinha $seed $n"}]},"longBylineText":{"runs":[{"text":"Banda $seed $n"}]}}}""" }
        val home = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{
            "header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Do Servidor"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Álbum Remoto"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_loop"}}}}]}}]}}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Takes the seed's video id from the request body, "vid-intro-a" or "vid-intro-b", so
            // each seed gets its own queue; null for any other body.
            val seed = Regex("\"videoId\":\"(vid-intro-[ab])\"").find(body)?.groupValues?.get(1)
            when {
                exchange.requestURI.path.endsWith("/browse") && "FEmusic_home" in body -> 200 to home
                // The queue entries sit under a key that means nothing here.
                exchange.requestURI.path.endsWith("/next") && seed != null -> 200 to """{"contents":{"x":[${queue(seed)}]}}"""
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                // "Feito para você" shows once the seeds' radios answered.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Feito para você").fetchSemanticsNodes().isNotEmpty() }
                // Scrolled past both seeds' shelves down to the server's feed: they are composed side by side.
                rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Do Servidor"))
                // Exactly one node titled "Porque você ouviu Intro" after both seeds' shelves are
                // composed, and the home did not throw.
                assertEquals(1, rule.onAllNodesWithText("Porque você ouviu Intro").fetchSemanticsNodes().size)
            } finally {
                routeMusicHttp(server, musicHost, real)
                MediaTaste.clear(TasteDomain.MUSIC)
            }
        }
    }

    @Test
    fun theMixAnsweringAfterTheFeedShowsAtTheTopOfTheHomeNotAboveIt() = assertTheMixAnsweringAfterTheFeedShowsAtTheTop(phone = false)

    @Test
    fun theMixAnsweringAfterTheFeedShowsAtTheTopOfThePhoneHome() = assertTheMixAnsweringAfterTheFeedShowsAtTheTop(phone = true)

    /** The home's "made for you" mix, answering once the home's shelves show, comes at the top of the list left there. */
    private fun assertTheMixAnsweringAfterTheFeedShowsAtTheTop(phone: Boolean) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        MediaTaste.init(context)
        MediaTaste.clear(TasteDomain.MUSIC)
        // lastAt is the current time, and 9 opens and 9 views make this song the mix's seed.
        MediaTaste.importIfEmpty(context, TasteDomain.MUSIC, listOf(TasteEntry("vid-mix-1", "Semente", "Artista da Semente", null, opens = 9, views = 9, lastAt = System.currentTimeMillis())))
        val queue = (1..5).joinToString(",") { n -> """{"playlistPanelVideoRenderer":{"videoId":"vid-mix-radio-$n",
            "title":{"runs":[{"text":"Vizinha $n"}]},"longBylineText":{"runs":[{"text":"Banda $n"}]}}}""" }
        val home = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{
            "header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Do Servidor"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Álbum Remoto"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_loop"}}}}]}}]}}}"""
        // The mix's radio answers once the home's shelves are on the screen (the local ones come with the feed).
        val release = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                exchange.requestURI.path.endsWith("/browse") && "FEmusic_home" in body -> 200 to home
                // The seed's radio answers only after release, up to 30 s.
                exchange.requestURI.path.endsWith("/next") && "vid-mix-1" in body -> { release.await(30, TimeUnit.SECONDS); 200 to """{"contents":{"x":[$queue]}}""" }
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                // The same flow is run with the phone layout on or off.
                rule.setContent { CompositionLocalProvider(LocalIsPhone provides phone) { SpotifyScreen() } }
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Suas mais ouvidas").fetchSemanticsNodes().isNotEmpty() }
                // Lets the mix answer only after the local shelves, and with them the feed, are on
                // screen.
                release.countDown()
                // The mix's two shelves join the local two and the feed's one.
                val fiveShelves = SemanticsMatcher("a list of 5") { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount == 5 }
                rule.waitUntil(30_000) { rule.onAllNodes(fiveShelves).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText("Feito para você").assertExists()
            } finally {
                // Counting down again is harmless, and it frees the held thread if the test failed
                // before the release above.
                release.countDown()
                routeMusicHttp(server, musicHost, real)
                pool.shutdownNow()
                MediaTaste.clear(TasteDomain.MUSIC)
            }
        }
    }

    @Test
    fun backFromAnOpenedSearchResultReturnsToTheSameResults() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        // Every "/search" gets the one-artist results; every other request, the artist page
        // included, gets 404.
        LoopbackServer { exchange -> if (exchange.requestURI.path.endsWith("/search")) 200 to luarResults else 404 to "" }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                lateinit var back: OnBackPressedDispatcher
                rule.setContent {
                    back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                    SpotifyScreen()
                }
                rule.onNodeWithText("Buscar").performClick()
                rule.onNode(hasSetTextAction()).performTextInput("luar")
                // The IME action submits the search, which also records "luar" in the history.
                rule.onNode(hasSetTextAction()).performImeAction()
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Banda do Luar").fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText("Banda do Luar").performClick()
                // The text field is gone once the artist page has replaced the search.
                rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }

                rule.runOnUiThread { back.onBackPressed() }
                rule.onNodeWithText("Banda do Luar").assertExists()
                // Both the results and the typed "luar" come back.
                rule.onNode(hasSetTextAction() and hasText("luar")).assertExists()
            } finally {
                // Removes the history entry the submitted search left.
                SpotifyMusicStore.removeSearch("luar")
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    @Test
    fun backFromAnAlbumOpenedFarDownTheResultsFindsTheResultsWhereTheyWere() = assertBackFindsTheResultsWhereTheyWere(phone = false)

    @Test
    fun onAPhoneBackFromAnAlbumOpenedFarDownTheResultsFindsTheResultsWhereTheyWere() = assertBackFindsTheResultsWhereTheyWere(phone = true)

    /** Back from an album opened far down a search's results finds the results where they were scrolled (they came back at their top). */
    private fun assertBackFindsTheResultsWhereTheyWere(phone: Boolean) {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        // Twenty album rows, "Disco do Luar 1" to "Disco do Luar 20", so the last one is far down
        // the results.
        val rows = (1..20).joinToString(",") { n -> """{"musicResponsiveListItemRenderer":{"navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_luar$n"}},
            "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Disco do Luar $n"}]}}}]}}""" }
        val results = """{"contents":{"tabbedSearchResultsRenderer":{"tabs":[{"tabRenderer":{"content":{"sectionListRenderer":{"contents":[
            {"musicShelfRenderer":{"contents":[$rows]}}]}}}}]}}}"""
        LoopbackServer { exchange -> if (exchange.requestURI.path.endsWith("/search")) 200 to results else 404 to "" }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                lateinit var back: OnBackPressedDispatcher
                rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; CompositionLocalProvider(LocalIsPhone provides phone) { SpotifyScreen() } }
                rule.onNodeWithText("Buscar").performClick()
                rule.onNode(hasSetTextAction()).performTextInput("luar")
                rule.onNode(hasSetTextAction()).performImeAction()
                val list = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
                // Retried until the results are in and the last row has been scrolled to.
                rule.waitUntil(30_000) { runCatching { rule.onNode(list).performScrollToNode(hasText("Disco do Luar 20")) }.isSuccess }
                rule.onNodeWithText("Disco do Luar 20").performClick()
                rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
                rule.runOnIdle { back.onBackPressed() }
                // The results must come back where they were scrolled, with row 20 on screen.
                rule.onNodeWithText("Disco do Luar 20").assertIsDisplayed()
            } finally {
                SpotifyMusicStore.removeSearch("luar")
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    /** A search answered by one artist, "Banda do Luar". */
    private val luarResults = """{"contents":{"tabbedSearchResultsRenderer":{"tabs":[{"tabRenderer":{"content":{"sectionListRenderer":{"contents":[
        {"musicShelfRenderer":{"contents":[{"musicResponsiveListItemRenderer":{
          "navigationEndpoint":{"browseEndpoint":{"browseId":"UCluar"}},
          "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Banda do Luar"}]}}},
            {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Artista"}]}}}]}}]}}]}}}}]}}}"""

    /** Música left for another root of the sidebar with a search shown, and picked again (its saved state restored), shows that search. */
    @Test
    fun aSearchShownComesBackWithTheMusicScreen() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        LoopbackServer { exchange -> if (exchange.requestURI.path.endsWith("/search")) 200 to luarResults else 404 to "" }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                val restoration = StateRestorationTester(rule)
                // The search runs inside the restoration tester's content so its saved state can
                // be restored below.
                restoration.setContent { SpotifyScreen() }
                rule.onNodeWithText("Buscar").performClick()
                rule.onNode(hasSetTextAction()).performTextInput("luar")
                rule.onNode(hasSetTextAction()).performImeAction()
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Banda do Luar").fetchSemanticsNodes().isNotEmpty() }

                restoration.emulateSavedInstanceStateRestore()
                // The results show again after the restore with no new typing.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Banda do Luar").fetchSemanticsNodes().isNotEmpty() }
                rule.onNode(hasSetTextAction() and hasText("luar")).assertExists()
                // The search's own results, not the instant results of the text typed.
                rule.onNodeWithText("Resultados instantâneos").assertDoesNotExist()
            } finally {
                SpotifyMusicStore.removeSearch("luar")
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    /**
     * Opens a page with [open] while the server holds its answer (the requests [held] picks), leaves it for the liked
     * songs, then lets the held answer (a failure) come: the liked songs' page keeps its songs.
     */
    private fun assertALeftPageDoesNotAnswerOnTheLikedSongs(held: (String, String) -> Boolean, open: () -> Unit) {
        // The helper: the held request gets 503 only after release; the liked songs' page opened
        // meanwhile must keep its song.
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        val liked = Song(videoId = "vid-liked-late", title = "Curtida Agora", artist = "Artista")
        // Liked only if not yet, so the toggle in finally removes it.
        if (!SpotifyMusicStore.isLiked(liked.videoId)) SpotifyMusicStore.toggleLike(liked)
        val asked = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Counted down once the held request has answered its 503.
        val answered = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        val home = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{
            "header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Álbuns"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Álbum Lento"}]},"subtitle":{"runs":[{"text":"Banda"}]},
              "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_lento"}}}}]}}]}}}"""
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                // held picks, from path and body, the request of the page being left.
                held(exchange.requestURI.path, body) -> {
                    asked.countDown()
                    release.await(30, TimeUnit.SECONDS)
                    answered.countDown()
                    503 to ""
                }
                "FEmusic_home" in body -> 200 to home
                else -> 404 to ""
            }
        }.use { server ->
            val anyHost = Regex("^https://[^/]+")
            val real = routeMusicHttp(server, anyHost)
            try {
                rule.setContent { SpotifyScreen() }
                open()
                // The page's request must be pending before it is left.
                rule.waitUntilRunningMain { asked.count == 0L }
                rule.onNodeWithText("Biblioteca").performClick()
                rule.onNodeWithText("Músicas curtidas").performClick()
                // The liked page shows its song before the held answer comes.
                rule.onNodeWithText("Curtida Agora").assertExists()

                release.countDown()
                answered.await(30, TimeUnit.SECONDS)
                // The ended load gets a bounded chance to land before the page is read.
                runCatching { rule.waitUntilRunningMain(3_000) { rule.onAllNodesWithText("Curtida Agora").fetchSemanticsNodes().isEmpty() } }
                // After the failure arrived, the liked page still lists its song.
                rule.onNodeWithText("Curtida Agora").assertExists()
            } finally {
                release.countDown()
                routeMusicHttp(server, anyHost, real)
                pool.shutdownNow()
                SpotifyMusicStore.toggleLike(liked)
            }
        }
    }

    @Test
    fun anAlbumLeftWhileItLoadsDoesNotShowItsFailureOnThePageOpenedSince() {
        // Holds only the album's browse request, "MPREb_lento".
        assertALeftPageDoesNotAnswerOnTheLikedSongs({ path, body -> path.endsWith("/browse") && "MPREb_lento" in body }) {
            // The home's list (the local history shelves may come above the feed's) is scrolled to the album's card.
            rule.waitUntil(30_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Álbum Lento"))
            rule.onNodeWithText("Álbum Lento").performClick()
        }
    }

    @Test
    fun aSpotifyPlaylistLeftWhileItLoadsDoesNotShowItsFailureOnThePageOpenedSince() {
        SpotifyMusicStore.setSpdcToken("")
        // Holds any request whose path starts "/embed/playlist/", the one the link below leads to.
        assertALeftPageDoesNotAnswerOnTheLikedSongs({ path, _ -> path.startsWith("/embed/playlist/") }) {
            rule.onNodeWithText("Spotify").performClick()
            // Opens the playlist from its link typed on the Spotify tab.
            rule.onNode(hasSetTextAction()).performTextInput("https://open.spotify.com/playlist/lenta")
            rule.onNodeWithText("Abrir playlist").performClick()
        }
    }

    /** A Spotify playlist read through the connected account whose later page fails keeps the songs of the pages read. */
    @Test
    fun aSpotifyPlaylistWhoseLaterPageFailsKeepsTheSongsRead() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        // A cookie is set so the playlist is read through the connected account.
        SpotifyMusicStore.setSpdcToken("cookie")
        LoopbackServer { exchange ->
            when {
                // The access token every later call uses.
                exchange.requestURI.path == "/get_access_token" -> 200 to """{"accessToken":"t"}"""
                // The first page (offset=0) returns one track and a next URL at offset=100;
                // URI.getQuery is null without a query, hence orEmpty.
                exchange.requestURI.query.orEmpty().endsWith("offset=0") -> 200 to """{"items":[{"track":{"id":"t1","name":"Primeira Faixa"}}],
                    "next":"https://api.spotify.com/v1/playlists/longa/tracks?limit=100&offset=100"}"""
                else -> 503 to ""
            }
        }.use { server ->
            val anyHost = Regex("^https://[^/]+")
            val real = routeMusicHttp(server, anyHost)
            try {
                val page = mutableStateOf<com.vellenix.plus.music.data.model.DetailPage?>(null)
                // The next URL's host is routed too, so the second page gets 503; loadDetailPage
                // is suspending, hence runBlocking.
                runBlocking { loadDetailPage(DetailRouteEntry("spotify:playlist:longa", "Longa"), page) }
                // The page still succeeds with the one track read before the failure.
                assertEquals(listOf("Primeira Faixa"), (page.value?.uiState as? UiState.Success)?.data?.map { it.title })
            } finally {
                routeMusicHttp(server, anyHost, real)
                // Resets the account cookie so later tests do not read through it.
                SpotifyMusicStore.setSpdcToken("")
            }
        }
    }

    /** The connected account's playlists whose second page repeats one of the first (the list changed between the reads). */
    @Test
    fun aSpotifyPlaylistListedOnTwoPagesShowsOnce() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        SpotifyMusicStore.setSpdcToken("cookie")
        LoopbackServer { exchange ->
            when {
                exchange.requestURI.path == "/get_access_token" -> 200 to """{"accessToken":"t"}"""
                // The first page lists "Favoritas" as "p1" and points to a second page.
                exchange.requestURI.query.orEmpty().endsWith("offset=0") -> 200 to """{"items":[{"id":"p1","name":"Favoritas"}],
                    "next":"https://api.spotify.com/v1/me/playlists?limit=50&offset=50"}"""
                else -> 200 to """{"items":[{"id":"p1","name":"Favoritas"}]}"""
            }
        }.use { server ->
            val anyHost = Regex("^https://[^/]+")
            val real = routeMusicHttp(server, anyHost)
            try {
                rule.setContent { SpotifyAccountContent {} }
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Favoritas").fetchSemanticsNodes().isNotEmpty() }
                // The repeated "p1" is shown once, not twice.
                assertEquals(1, rule.onAllNodesWithText("Favoritas").fetchSemanticsNodes().size)
            } finally {
                routeMusicHttp(server, anyHost, real)
                SpotifyMusicStore.setSpdcToken("")
            }
        }
    }

    @Test
    fun aSearchAnsweringAfterItsTextWasEditedDoesNotShowItsResultsUnderTheNewText() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        val results = """{"contents":{"tabbedSearchResultsRenderer":{"tabs":[{"tabRenderer":{"content":{"sectionListRenderer":{"contents":[
            {"musicShelfRenderer":{"contents":[{"musicResponsiveListItemRenderer":{
              "navigationEndpoint":{"browseEndpoint":{"browseId":"UCsol"}},
              "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Banda do Sol"}]}}},
                {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Artista"}]}}}]}}]}}]}}}}]}}}"""
        val asked = CountDownLatch(1)
        val release = CountDownLatch(1)
        val answered = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            if (exchange.requestURI.path.endsWith("/search")) {
                // The search's answer is held until its text has been edited.
                asked.countDown()
                release.await(30, TimeUnit.SECONDS)
                answered.countDown()
                200 to results
            } else 404 to ""
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                rule.onNodeWithText("Buscar").performClick()
                rule.onNode(hasSetTextAction()).performTextInput("sol")
                rule.onNode(hasSetTextAction()).performImeAction()
                // Edits the text only once the search is in flight.
                rule.waitUntilRunningMain { asked.count == 0L }
                // performTextInput adds to the text already there, giving "sol nascente".
                rule.onNode(hasSetTextAction()).performTextInput(" nascente")

                release.countDown()
                answered.await(30, TimeUnit.SECONDS)
                // The late answer gets a bounded chance to land before the list is read.
                runCatching { rule.waitUntilRunningMain(3_000) { rule.onAllNodesWithText("Banda do Sol").fetchSemanticsNodes().isNotEmpty() } }
                rule.onNode(hasSetTextAction() and hasText("sol nascente")).assertExists()
                // The answer for "sol" is not shown under "sol nascente".
                rule.onNodeWithText("Banda do Sol").assertDoesNotExist()
            } finally {
                release.countDown()
                // Removes the history entry the submitted "sol" left.
                SpotifyMusicStore.removeSearch("sol")
                routeMusicHttp(server, musicHost, real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun aNextResultsPageAnsweringAfterTheTextWasEditedDoesNotShowTheResultsUnderTheNewText() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SpotifyMusicStore.init(context)
        fun row(browseId: String, title: String) = """{"musicResponsiveListItemRenderer":{
              "navigationEndpoint":{"browseEndpoint":{"browseId":"$browseId"}},
              "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"$title"}]}}},
                {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Artista"}]}}}]}}"""
        // One row and the token "lua-2" for the next page.
        val first = """{"contents":{"tabbedSearchResultsRenderer":{"tabs":[{"tabRenderer":{"content":{"sectionListRenderer":{"contents":[
            {"musicShelfRenderer":{"contents":[${row("UClua", "Banda da Lua")}],
              "continuations":[{"nextContinuationData":{"continuation":"lua-2"}}]}}]}}}}]}}}"""
        // The next page's one row, "Lua Cheia".
        val next = """{"continuationContents":{"musicShelfContinuation":{"contents":[${row("UCluacheia", "Lua Cheia")}]}}}"""
        val asked = CountDownLatch(1)
        val release = CountDownLatch(1)
        val answered = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                !exchange.requestURI.path.endsWith("/search") -> 404 to ""
                "lua-2" in body -> {
                    // The next page's answer is held until the text has been edited.
                    asked.countDown()
                    release.await(30, TimeUnit.SECONDS)
                    answered.countDown()
                    200 to next
                }
                else -> 200 to first
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                rule.onNodeWithText("Buscar").performClick()
                rule.onNode(hasSetTextAction()).performTextInput("lua")
                rule.onNode(hasSetTextAction()).performImeAction()
                // The one row shown is among the last ones, so the next page is asked for at once.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Banda da Lua").fetchSemanticsNodes().isNotEmpty() }
                rule.waitUntilRunningMain { asked.count == 0L }
                // The text becomes "lua nova" while "lua-2" is still held.
                rule.onNode(hasSetTextAction()).performTextInput(" nova")

                release.countDown()
                answered.await(30, TimeUnit.SECONDS)
                // The late page gets a bounded chance to land before the list is read.
                runCatching { rule.waitUntilRunningMain(3_000) { rule.onAllNodesWithText("Lua Cheia").fetchSemanticsNodes().isNotEmpty() } }
                rule.onNode(hasSetTextAction() and hasText("lua nova")).assertExists()
                // The first page's row is gone from under the new text too.
                rule.onNodeWithText("Banda da Lua").assertDoesNotExist()
                // The late next page is not appended under the new text.
                rule.onNodeWithText("Lua Cheia").assertDoesNotExist()
            } finally {
                release.countDown()
                SpotifyMusicStore.removeSearch("lua")
                routeMusicHttp(server, musicHost, real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun theMoodsLoadLeftWithItsTabDoesNotReplaceTheMoodsLoadedSince() {
        val moods = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{
            "header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Humores"}]}}},
            "items":[{"musicNavigationButtonRenderer":{"buttonText":{"runs":[{"text":"Relaxar"}]},
              "clickCommand":{"browseEndpoint":{"browseId":"FEmusic_moods_and_genres_category","params":"relax"}}}}]}}]}}}"""
        val asked = CountDownLatch(1)
        val release = CountDownLatch(1)
        val answered = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                "FEmusic_moods_and_genres\"" !in body -> 404 to ""
                // True only for the first moods request, since countDown drops the count to 0;
                // later ones get the moods below.
                asked.count == 1L -> {
                    // The first load of the moods is held until the tab, left and opened again, shows the second's.
                    asked.countDown()
                    release.await(30, TimeUnit.SECONDS)
                    answered.countDown()
                    // The held first load ends as a failure.
                    503 to ""
                }
                else -> 200 to moods
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                rule.onNodeWithText("Explorar").performClick()
                // The first load must be pending before the tab is left.
                rule.waitUntilRunningMain { asked.count == 0L }
                rule.onNodeWithText("Biblioteca").performClick()
                rule.onNodeWithText("Explorar").performClick()
                // The second load, made on reopening Explore, shows the moods.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Relaxar").fetchSemanticsNodes().isNotEmpty() }

                release.countDown()
                answered.await(30, TimeUnit.SECONDS)
                // The ended load gets a bounded chance to land before the moods are read.
                runCatching { rule.waitUntilRunningMain(3_000) { rule.onAllNodesWithText("Relaxar").fetchSemanticsNodes().isEmpty() } }
                // The ended first load's failure did not replace the moods loaded since.
                rule.onNodeWithText("Relaxar").assertExists()
            } finally {
                release.countDown()
                routeMusicHttp(server, musicHost, real)
                pool.shutdownNow()
            }
        }
    }

    /** Runs [block] with the music requests served: [moods] for Explore's moods, [page] for the mood picked. */
    private fun servingMoods(moods: String, page: String, block: () -> Unit) {
        // The closing quote tells the moods list from a mood page, whose browse id has "_category"
        // appended.
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                "FEmusic_moods_and_genres\"" in body -> 200 to moods
                "FEmusic_moods_and_genres_category" in body -> 200 to page
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                block()
            } finally {
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    @Test
    fun twoUntitledMoodSectionsAndAMoodPageWithTwoUntitledShelvesDoNotCrash() {
        // A section with no header, holding one mood button whose params are its own name.
        fun mood(name: String) = """{"gridRenderer":{"items":[{"musicNavigationButtonRenderer":{"buttonText":{"runs":[{"text":"$name"}]},
            "clickCommand":{"browseEndpoint":{"browseId":"FEmusic_moods_and_genres_category","params":"$name"}}}}]}}"""
        // Two untitled sections side by side.
        val moods = """{"contents":{"sectionListRenderer":{"contents":[${mood("Relaxar")},${mood("Treinar")}]}}}"""
        val grid = """{"gridRenderer":{"items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Álbum Calmo"}]},
            "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_calmo"}}}}]}}"""
        // The mood page also has two untitled, identical shelves.
        servingMoods(moods, """{"contents":{"sectionListRenderer":{"contents":[$grid,$grid]}}}""") {
            rule.setContent { SpotifyScreen() }
            rule.onNodeWithText("Explorar").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Relaxar").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Relaxar").performClick()
            // Reaching the album means neither page threw while composing.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Álbum Calmo").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** Música left for another root of the sidebar with a mood open on Explore, and picked again (its saved state restored), shows that mood. */
    @Test
    fun aMoodOpenComesBackWithTheMusicScreen() {
        val moods = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{"items":[{"musicNavigationButtonRenderer":{"buttonText":{"runs":[{"text":"Relaxar"}]},
            "clickCommand":{"browseEndpoint":{"browseId":"FEmusic_moods_and_genres_category","params":"Relaxar"}}}}]}}]}}}"""
        val grid = """{"gridRenderer":{"items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Álbum Calmo"}]},
            "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_calmo"}}}}]}}"""
        servingMoods(moods, """{"contents":{"sectionListRenderer":{"contents":[$grid]}}}""") {
            val restoration = StateRestorationTester(rule)
            restoration.setContent { SpotifyScreen() }
            rule.onNodeWithText("Explorar").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Relaxar").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Relaxar").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Álbum Calmo").fetchSemanticsNodes().isNotEmpty() }

            restoration.emulateSavedInstanceStateRestore()
            // The restored screen shows the mood's page again, up to 15 s.
            rule.waitUntil(15_000) { rule.onAllNodesWithText("Álbum Calmo").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** On the remote, Back from an album opened far along a mood's shelf gives the focus back to its card (the page came back at its start). */
    @Test
    fun backFromAnAlbumFarAlongAMoodsShelfGivesTheFocusBackToItsCard() {
        val moods = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{"items":[{"musicNavigationButtonRenderer":{"buttonText":{"runs":[{"text":"Relaxar"}]},
            "clickCommand":{"browseEndpoint":{"browseId":"FEmusic_moods_and_genres_category","params":"Relaxar"}}}}]}}]}}}"""
        // Twelve cards in one untitled shelf, "Calmo 1" to "Calmo 12".
        val cards = (1..12).joinToString(",") { n -> """{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Calmo $n"}]},
            "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_calmo$n"}}}}""" }
        servingMoods(moods, """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{"items":[$cards]}}]}}}""") {
            lateinit var back: OnBackPressedDispatcher
            rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; SpotifyScreen() }
            rule.onNodeWithText("Explorar").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Relaxar").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Relaxar").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Calmo 1").fetchSemanticsNodes().isNotEmpty() }
            // Picks the shelf reporting 12 columns.
            rule.onNode(SemanticsMatcher("the shelf of 12") { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.columnCount == 12 })
                .performScrollToNode(hasText("Calmo 12"))
            rule.onNodeWithText("Calmo 12").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
            // "Calmo 1" is gone because the album page replaced the mood's page.
            rule.onNodeWithText("Calmo 1").assertDoesNotExist()
            rule.runOnIdle { back.onBackPressed() }
            // Back puts the focus on the card that opened the album.
            rule.onNode(isFocused()).assert(hasText("Calmo 12"))
        }
    }

    /** On the remote, Back from a mood gives the focus back to the mood's card (it went to the rail's top, Início). */
    @Test
    fun backFromAMoodGivesTheFocusBackToItsCard() {
        fun mood(name: String) = """{"musicNavigationButtonRenderer":{"buttonText":{"runs":[{"text":"$name"}]},
            "clickCommand":{"browseEndpoint":{"browseId":"FEmusic_moods_and_genres_category","params":"$name"}}}}"""
        val grid = """{"gridRenderer":{"items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Álbum Calmo"}]},
            "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_calmo"}}}}]}}"""
        servingMoods("""{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{"items":[${mood("Relaxar")},${mood("Treinar")}]}}]}}}""",
            """{"contents":{"sectionListRenderer":{"contents":[$grid]}}}""") {
            lateinit var back: OnBackPressedDispatcher
            rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; SpotifyScreen() }
            rule.onNodeWithText("Explorar").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Treinar").fetchSemanticsNodes().isNotEmpty() }
            // Opens the second mood with the remote, so the focus has a card to return to.
            rule.onNodeWithText("Treinar").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Álbum Calmo").fetchSemanticsNodes().isNotEmpty() }
            rule.runOnIdle { back.onBackPressed() }
            // The focus goes back to "Treinar", not to the first mood.
            rule.onNode(isFocused()).assert(hasText("Treinar"))
        }
    }

    /** On a phone too, back from an album opened far down a mood's page finds the page where it was scrolled (it came back at its top). */
    @Test
    fun onAPhoneBackFromAnAlbumOpenedDownAMoodsPageReturnsToThePageWhereItWas() {
        val moods = """{"contents":{"sectionListRenderer":{"contents":[{"gridRenderer":{"items":[{"musicNavigationButtonRenderer":{"buttonText":{"runs":[{"text":"Relaxar"}]},
            "clickCommand":{"browseEndpoint":{"browseId":"FEmusic_moods_and_genres_category","params":"Relaxar"}}}}]}}]}}}"""
        // Eight titled shelves of one card each, so "Calmo 8" sits far down the mood's page.
        val grids = (1..8).joinToString(",") { n -> """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Estante $n"}]}}},
            "items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Calmo $n"}]},"navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_calmo$n"}}}}]}}""" }
        servingMoods(moods, """{"contents":{"sectionListRenderer":{"contents":[$grids]}}}""") {
            lateinit var back: OnBackPressedDispatcher
            rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; CompositionLocalProvider(LocalIsPhone provides true) { SpotifyScreen() } }
            rule.onNodeWithText("Explorar").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Relaxar").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Relaxar").performClick()
            val shelves = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            rule.waitUntil(30_000) { runCatching { rule.onNode(shelves).performScrollToNode(hasText("Calmo 8")) }.isSuccess }
            rule.onNodeWithText("Calmo 8").performClick()
            // The album page replaced the mood's page.
            rule.onNodeWithText("Estante 8").assertDoesNotExist()
            rule.runOnIdle { back.onBackPressed() }
            // On the phone too, the mood's page must come back scrolled to "Calmo 8".
            rule.onNodeWithText("Calmo 8").assertIsDisplayed()
        }
    }

    @Test
    fun backFromAMoodOpenedFarDownTheMoodsFindsTheMoodsWhereTheyWere() = assertBackFindsTheMoodsWhereTheyWere(phone = false)

    @Test
    fun onAPhoneBackFromAMoodOpenedFarDownTheMoodsFindsTheMoodsWhereTheyWere() = assertBackFindsTheMoodsWhereTheyWere(phone = true)

    /** Back from a mood opened far down Explore's moods finds the moods where they were scrolled (they came back at their top). */
    private fun assertBackFindsTheMoodsWhereTheyWere(phone: Boolean) {
        // Twelve titled sections, each with one mood button "Humor n".
        val moods = (1..12).joinToString(",") { n -> """{"gridRenderer":{"header":{"gridHeaderRenderer":{"title":{"runs":[{"text":"Seção $n"}]}}},
            "items":[{"musicNavigationButtonRenderer":{"buttonText":{"runs":[{"text":"Humor $n"}]},
            "clickCommand":{"browseEndpoint":{"browseId":"FEmusic_moods_and_genres_category","params":"Humor$n"}}}}]}}""" }
        val grid = """{"gridRenderer":{"items":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Álbum Calmo"}]},
            "navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_calmo"}}}}]}}"""
        servingMoods("""{"contents":{"sectionListRenderer":{"contents":[$moods]}}}""", """{"contents":{"sectionListRenderer":{"contents":[$grid]}}}""") {
            lateinit var back: OnBackPressedDispatcher
            rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; CompositionLocalProvider(LocalIsPhone provides phone) { SpotifyScreen() } }
            rule.onNodeWithText("Explorar").performClick()
            val list = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            rule.waitUntil(30_000) { runCatching { rule.onNode(list).performScrollToNode(hasText("Humor 12")) }.isSuccess }
            rule.onNodeWithText("Humor 12").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Álbum Calmo").fetchSemanticsNodes().isNotEmpty() }
            rule.runOnIdle { back.onBackPressed() }
            // The moods come back scrolled to the twelfth.
            rule.onNodeWithText("Humor 12").assertIsDisplayed()
        }
    }

    /** On a phone too, back from a playlist far down the library finds the library where it was scrolled (it came back at its top). */
    @Test
    fun onAPhoneBackFromAPlaylistFarDownTheLibraryReturnsToTheLibraryWhereItWas() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        // The newest first: "Lista 1" ends the list.
        val saved = (1..20).map { n -> Thread.sleep(2); SpotifyMusicStore.savePlaylist("Lista $n", emptyList()) }
        try {
            lateinit var back: OnBackPressedDispatcher
            rule.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; CompositionLocalProvider(LocalIsPhone provides true) { SpotifyScreen() } }
            rule.onNodeWithText("Biblioteca").performClick()
            // The phone library's vertical list, scrolled to its last playlist.
            rule.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText("Lista 1"))
            rule.onNodeWithText("Lista 1").performClick()
            rule.onNodeWithText("Sua biblioteca").assertDoesNotExist()
            rule.runOnIdle { back.onBackPressed() }
            // The library comes back scrolled to "Lista 1", not at its top.
            rule.onNodeWithText("Lista 1").assertIsDisplayed()
        } finally {
            saved.forEach { SpotifyMusicStore.deletePlaylist(it.id) }
        }
    }

    @Test
    fun anArtistPageWithTwoShelvesOfOneTitleDoesNotCrash() {
        SpotifyMusicStore.init(ApplicationProvider.getApplicationContext())
        val results = """{"contents":{"tabbedSearchResultsRenderer":{"tabs":[{"tabRenderer":{"content":{"sectionListRenderer":{"contents":[
            {"musicShelfRenderer":{"contents":[{"musicResponsiveListItemRenderer":{"navigationEndpoint":{"browseEndpoint":{"browseId":"UCmar"}},
              "flexColumns":[{"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Banda do Mar"}]}}}]}}]}}]}}}}]}}}"""
        // A carousel shelf titled "Singles" with one card, "Onda".
        val shelf = """{"musicCarouselShelfRenderer":{"header":{"musicCarouselShelfBasicHeaderRenderer":{"title":{"runs":[{"text":"Singles"}]}}},
            "contents":[{"musicTwoRowItemRenderer":{"title":{"runs":[{"text":"Onda"}]},"navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_onda"}}}}]}}"""
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                exchange.requestURI.path.endsWith("/search") -> 200 to results
                "UCmar" in body -> 200 to """{"contents":{"sectionListRenderer":{"contents":[$shelf,$shelf]}}}"""
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                rule.setContent { SpotifyScreen() }
                rule.onNodeWithText("Buscar").performClick()
                rule.onNode(hasSetTextAction()).performTextInput("mar")
                rule.onNode(hasSetTextAction()).performImeAction()
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Banda do Mar").fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText("Banda do Mar").performClick()
                // Reaching "Onda" means the page with two shelves of one title was composed
                // without throwing.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Onda").fetchSemanticsNodes().isNotEmpty() }
            } finally {
                SpotifyMusicStore.removeSearch("mar")
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    @Test
    fun aResultsPageGivingBackItsOwnTokenEndsTheResults() {
        // A results page with no items that gives back its own token, "page-2".
        val again = """{"continuationContents":{"musicShelfContinuation":{"contents":[],"continuations":[{"nextContinuationData":{"continuation":"page-2"}}]}}}"""
        // Every request gets that same page.
        LoopbackServer { 200 to again }.use { server ->
            val real = routeMusicHttp(server, musicHost)
            try {
                val continuation = mutableStateOf<String?>("page-2")
                runBlocking {
                    // coroutineScope returns only once the launched load has finished, so the
                    // check below sees its result.
                    coroutineScope { loadMoreResults(this, mutableStateOf(SearchFilter.VIDEOS), mutableStateOf(UiState.Success(emptyList())), continuation, mutableStateOf(null)) }
                }
                // The same page is not asked for again at each end of the list.
                assertNull(continuation.value)
            } finally {
                routeMusicHttp(server, musicHost, real)
            }
        }
    }

    @Test
    fun aMoodClosedWhileItLoadsIsNotOpenedAgainByItsAnswer() {
        // Every request fails with 503.
        LoopbackServer { 503 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                val genreState = mutableStateOf<UiState<List<HomeShelf>>?>(null)
                runBlocking {
                    coroutineScope {
                        openMoodGenre(this, genreState, mutableStateOf(null), MoodGenre("Relax", "FEmusic_moods_and_genres_category", "relax"))
                        // Back, before the mood's shelves answer.
                        genreState.value = null
                    }
                }
                // The failed answer does not open the mood again.
                assertNull(genreState.value)
            } finally {
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
            }
        }
    }
}
