/*
 * Drives YoutubeScreen under Robolectric with its YouTube web requests sent to a loopback server
 * that answers mostly by request body: the home feed, searches, channel pages and continuation
 * pages each get fixed JSON or a failing status. Tests run on a wide TV-sized screen unless a
 * phone size is configured, and the phone tests also provide LocalIsPhone as true. Every test
 * routes the requests before composing and restores the routing in a finally block. Answers held
 * on latches let a test act while a request is still open and then check what the late answer does
 * to the screen.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.vellenix.plus.taste.MediaTaste
import com.vellenix.plus.taste.TasteDomain
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import com.sysalin.tv.testutil.withComponentActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TV YouTube screen, its requests answered by a loopback server. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w1280dp-h720dp")
class YoutubeScreenTest {
    /**
     * A plain field; it only runs as a rule inside the chain that withComponentActivity builds
     * around it.
     */
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    /**
     * Anchored at the start, so only URLs on that host are routed; the sign-out test uses a wider
     * pattern of its own.
     */
    private val youtube = Regex("^https://www\\.youtube\\.com")

    /** The screen's shelves shown, "gatos" typed and searched as the remote does; its back dispatcher. */
    @OptIn(ExperimentalTestApi::class)
    private fun searchGatosFromTheShelves(): OnBackPressedDispatcher {
        // Assigned inside the composition, where LocalOnBackPressedDispatcherOwner is provided,
        // and read only after setContent has composed once.
        lateinit var back: OnBackPressedDispatcher
        rule.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            YoutubeScreen()
        }
        // Up to 30 s for the home shelf's video, so the search starts from the shelves and not
        // while they still load.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Vídeo da Home").fetchSemanticsNodes().isNotEmpty() }
        // The remote's centre key opens the field for typing.
        val field = rule.onNodeWithText("Pesquisar no YouTube")
        // Focus and the centre key come first, as on a remote; the typing below depends on the
        // field having been opened by them.
        field.requestFocus()
        field.performKeyInput { pressKey(Key.DirectionCenter) }
        // The editable node is found by its set-text action rather than by the placeholder text.
        rule.onNode(hasSetTextAction()).performTextInput("gatos")
        // The IME action submits the search; the function returns without waiting for its answer,
        // so a caller can hold it.
        rule.onNode(hasSetTextAction()).performImeAction()
        return back
    }

    /** "gatos" searched from the shelves (the server answers both), its results shown, and Back; then [after]. */
    private fun backFromTheGatosResults(after: () -> Unit) {
        // Both answers are one videoRenderer with a videoId and a title run: found answers the
        // search and shelf the home feed.
        val found = """{"contents":[{"videoRenderer":{"videoId":"vid-gato","title":{"runs":[{"text":"Gatos na Janela"}]}}}]}"""
        val shelf = """{"contents":[{"videoRenderer":{"videoId":"vid-home","title":{"runs":[{"text":"Vídeo da Home"}]}}}]}"""
        // Routes on the request body: the JSON string "gatos" marks the search, FEwhat_to_watch
        // the home feed, and anything else gets 404.
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                "\"gatos\"" in body -> 200 to found
                "FEwhat_to_watch" in body -> 200 to shelf
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            // The value routeMusicHttp returns is handed back to it in finally, so the restoring
            // call runs even when a wait or an assertion throws.
            try {
                val back = searchGatosFromTheShelves()
                // The results must show before Back, so Back leaves shown results and not a search
                // still loading.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Gatos na Janela").fetchSemanticsNodes().isNotEmpty() }

                // onBackPressed is run on the UI thread, where the back callbacks registered by
                // the composition run.
                rule.runOnUiThread { back.onBackPressed() }
                // The shelves must be back at once: assertExists only waits for idle, not for a
                // new answer.
                rule.onNodeWithText("Vídeo da Home").assertExists()
                // after runs inside the try, so the routing is still in place for it.
                after()
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }

    /** YouTube left for another root of the sidebar with a search shown and picked again (its saved state restored) shows that search, as the phone's does. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aSearchShownComesBackWithTheScreen() {
        val found = """{"contents":[{"videoRenderer":{"videoId":"vid-gato","title":{"runs":[{"text":"Gatos na Janela"}]}}}]}"""
        val shelf = """{"contents":[{"videoRenderer":{"videoId":"vid-home","title":{"runs":[{"text":"Vídeo da Home"}]}}}]}"""
        // The same routing as backFromTheGatosResults, written as one if-else chain.
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            if ("\"gatos\"" in body) 200 to found else if ("FEwhat_to_watch" in body) 200 to shelf else 404 to ""
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                // StateRestorationTester owns the content here, so the screen can be saved and
                // composed again from its saved state.
                val restoration = StateRestorationTester(rule)
                restoration.setContent { YoutubeScreen() }
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Vídeo da Home").fetchSemanticsNodes().isNotEmpty() }
                // The search is opened, typed and submitted as in searchGatosFromTheShelves, which
                // cannot be used here because it calls setContent itself.
                rule.onNodeWithText("Pesquisar no YouTube").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
                rule.onNode(hasSetTextAction()).performTextInput("gatos")
                rule.onNode(hasSetTextAction()).performImeAction()
                // The results must show before the restore, so the state saved is that of a search
                // on screen.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Gatos na Janela").fetchSemanticsNodes().isNotEmpty() }

                // Saves instance state, disposes the composition and composes it again from what
                // was saved, as leaving the screen and picking it again would.
                restoration.emulateSavedInstanceStateRestore()
                // The results must show again from the restored state; a screen that came back to
                // its shelves makes this wait time out after 30 s.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Gatos na Janela").fetchSemanticsNodes().isNotEmpty() }
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }

    /**
     * Runs at the TV size set on the class.
     */
    @Test
    fun aCardPressedTwiceOpensOnePlayerScreen() = cardPressedTwice(phone = false)

    /**
     * Overrides the class size with a phone-sized screen; cardPressedTwice then provides
     * LocalIsPhone as true.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneACardTappedTwiceOpensOnePlayerScreen() = cardPressedTwice(phone = true)

    /**
     * A card pressed twice before the player came in asks both times for the player on top, which takes the second press
     * as a new intent (its onNewIntent); a second player was stacked on the first, and Back showed the same video's player again.
     */
    private fun cardPressedTwice(phone: Boolean) {
        val shelf = """{"contents":[{"videoRenderer":{"videoId":"vid-home","title":{"runs":[{"text":"Vídeo da Home"}]}}}]}"""
        // Only the home feed is answered, and its one video is the card pressed.
        LoopbackServer { exchange ->
            if ("FEwhat_to_watch" in exchange.requestBody.readBytes().decodeToString()) 200 to shelf else 404 to ""
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                // LocalIsPhone comes from phone, so the same steps cover both layouts.
                rule.setContent { CompositionLocalProvider(LocalIsPhone provides phone) { YoutubeScreen() } }
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Vídeo da Home").fetchSemanticsNodes().isNotEmpty() }
                // Both clicks come back to back; Robolectric does not bring up the player, it only
                // records the intents, so the second press also finds the card on screen.
                rule.onNodeWithText("Vídeo da Home").performClick().performClick()

                // The application's shadow records the intent of every activity started.
                val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
                // nextStartedActivity removes and returns the oldest recorded intent and gives
                // null when none are left, which ends the sequence after draining them all.
                val opened = generateSequence { started.nextStartedActivity }.toList()
                // Two intents, one per press; the flag check below is what decides whether the
                // second one could stack a second player.
                assertEquals(2, opened.size)
                // Each intent must carry FLAG_ACTIVITY_SINGLE_TOP, so a player already on top
                // takes the second one as a new intent.
                assertTrue(opened.all { it.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 })
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }

    @Test
    fun backFromSearchResultsReturnsToTheShelves() = backFromTheGatosResults {
        // Back from the results leaves no result title on screen.
        rule.onNodeWithText("Gatos na Janela").assertDoesNotExist()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun downFromANewTextTypedAfterBackLeavesTheFieldForTheShelves() = backFromTheGatosResults {
        // A new text typed over the shelves, not searched yet, then Down.
        val field = rule.onNodeWithText("Pesquisar no YouTube")
        field.requestFocus()
        field.performKeyInput { pressKey(Key.DirectionCenter) }
        rule.onNode(hasSetTextAction()).performTextInput("caes")
        // Down is sent to the editable node itself; the caes text node must then have lost focus.
        rule.onNode(hasSetTextAction()).performKeyInput { pressKey(Key.DirectionDown) }
        rule.onNodeWithText("caes").assertIsNotFocused()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aSlowerEarlierSearchDoesNotReplaceTheNewerResults() {
        // release holds the gatos answer; firstAnswered tells the test that the handler has
        // returned it.
        val release = CountDownLatch(1)
        val firstAnswered = CountDownLatch(1)
        // Handed to the server so each exchange can run on its own thread; the caes request is
        // then answered while the gatos handler still blocks on release.
        val pool = Executors.newCachedThreadPool()
        // No home feed is answered here: its request gets 404, and the test searches without
        // waiting for any shelves.
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                // The first search's answer is held until the second has been shown.
                "\"gatos\"" in body -> {
                    // The wait is bounded to 30 s so a failed test does not leave this handler
                    // blocked forever.
                    release.await(30, TimeUnit.SECONDS)
                    firstAnswered.countDown()
                    200 to """{"contents":[{"videoRenderer":{"videoId":"vid-gato","title":{"runs":[{"text":"Gatos na Janela"}]}}}]}"""
                }
                "\"caes\"" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-cao","title":{"runs":[{"text":"Cães no Parque"}]}}}]}"""
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                rule.setContent { YoutubeScreen() }
                val field = rule.onNodeWithText("Pesquisar no YouTube")
                field.requestFocus()
                field.performKeyInput { pressKey(Key.DirectionCenter) }
                rule.onNode(hasSetTextAction()).performTextInput("gatos")
                // gatos is submitted with its answer held, so its request stays open through the
                // second search.
                rule.onNode(hasSetTextAction()).performImeAction()
                // The remote's centre key opens the field again for the second search.
                rule.onNodeWithText("gatos").requestFocus()
                // The field now shows the submitted text, so it is found by gatos rather than by
                // the placeholder.
                rule.onNodeWithText("gatos").performKeyInput { pressKey(Key.DirectionCenter) }
                // The replacement swaps gatos out whole, so the second search is for caes alone.
                rule.onNode(hasSetTextAction()).performTextReplacement("caes")
                rule.onNode(hasSetTextAction()).performImeAction()
                // The newer results must be on screen before the older answer is released.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Cães no Parque").fetchSemanticsNodes().isNotEmpty() }

                release.countDown()
                // Returns once the gatos handler has produced its answer; delivery to the screen
                // can still lag behind, hence the bounded wait that follows.
                firstAnswered.await(30, TimeUnit.SECONDS)
                // The released answer gets a bounded chance to land before the results are read.
                runCatching { rule.waitUntil(3_000) { rule.onAllNodesWithText("Gatos na Janela").fetchSemanticsNodes().isNotEmpty() } }
                // The runCatching above swallows the timeout that wait throws when gatos never
                // shows, which is the passing case; the caes results must stay and the gatos title
                // must be absent.
                rule.onNodeWithText("Cães no Parque").assertExists()
                rule.onNodeWithText("Gatos na Janela").assertDoesNotExist()
            } finally {
                // Counting down again frees a handler still blocked if the test failed before
                // release, and shutdownNow interrupts any pool thread left over.
                release.countDown()
                routeMusicHttp(server, youtube, real)
                pool.shutdownNow()
            }
        }
    }

    /**
     * Back is the way the search is closed here; close receives the dispatcher that
     * searchGatosFromTheShelves returned.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun backWhileASearchIsLoadingReturnsToTheShelvesAndItsLateAnswerStaysAway() = closeASearchWhileItLoads(
        close = { back ->
            // The request can reach the server before the screen has recomposed for the search, and Back only has a
            // handler once it has (the handler is enabled from the composition).
            rule.waitForIdle()
            rule.runOnUiThread { back.onBackPressed() }
        },
        afterTheLateAnswer = {
            rule.onNodeWithText("Vídeo da Home").assertExists()
            rule.onNodeWithText("Gatos na Janela").assertDoesNotExist()
        },
    )

    /**
     * Emptying the field is the way the search is closed here; the field stays open for typing
     * afterwards, and the dispatcher is not used.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun emptyingTheFieldWhileASearchIsLoadingReturnsToTheShelvesAndItsLateAnswerStaysAway() = closeASearchWhileItLoads(
        close = {
            // The field opened again and emptied while the search loads, as Back would close it.
            rule.onNodeWithText("gatos").performKeyInput { pressKey(Key.DirectionCenter) }
            rule.onNode(hasSetTextAction()).performTextReplacement("")
        },
        afterTheLateAnswer = {
            // A new text's Down then leaves the field for the shelves.
            rule.onNode(hasSetTextAction()).performTextInput("caes")
            rule.onNode(hasSetTextAction()).performKeyInput { pressKey(Key.DirectionDown) }
            rule.onNodeWithText("caes").assertIsNotFocused()
        },
    )

    /**
     * Searches "gatos" from the shelves with its answer held, runs [close] while it loads (the shelves show again), lets
     * the late answer come, then runs [afterTheLateAnswer].
     */
    private fun closeASearchWhileItLoads(close: (OnBackPressedDispatcher) -> Unit, afterTheLateAnswer: () -> Unit) {
        // searchAsked marks that the gatos request has arrived, release lets its answer go, and
        // searchAnswered marks that the handler has returned it.
        val release = CountDownLatch(1)
        val searchAsked = CountDownLatch(1)
        val searchAnswered = CountDownLatch(1)
        // Separate threads let the home feed still be answered while the search's handler blocks.
        val pool = Executors.newCachedThreadPool()
        LoopbackServer(pool) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                // The search's answer is held until the user has closed it.
                "\"gatos\"" in body -> {
                    // Counted down before blocking, so the test knows the request is open on the
                    // server.
                    searchAsked.countDown()
                    release.await(30, TimeUnit.SECONDS)
                    searchAnswered.countDown()
                    200 to """{"contents":[{"videoRenderer":{"videoId":"vid-gato","title":{"runs":[{"text":"Gatos na Janela"}]}}}]}"""
                }
                "FEwhat_to_watch" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-home","title":{"runs":[{"text":"Vídeo da Home"}]}}}]}"""
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                val back = searchGatosFromTheShelves()
                // The poll waits until the request has reached the server, so close happens while
                // the search is in flight and not before it was sent.
                rule.waitUntil(30_000) { searchAsked.count == 0L }
                close(back)
                // The shelves must show right after close, while the answer is still held.
                rule.onNodeWithText("Vídeo da Home").assertExists()

                release.countDown()
                // Up to 30 s for the handler to return the answer, then up to 3 s more for it to
                // reach the screen; that second wait timing out is the passing case, and
                // runCatching swallows it.
                searchAnswered.await(30, TimeUnit.SECONDS)
                // The late answer gets a bounded chance to land before the screen is read.
                runCatching { rule.waitUntil(3_000) { rule.onAllNodesWithText("Gatos na Janela").fetchSemanticsNodes().isNotEmpty() } }
                // afterTheLateAnswer reads the screen only after the late answer has had its
                // chance to land.
                afterTheLateAnswer()
            } finally {
                // Frees a handler still blocked after an early failure before the routing is
                // restored and the pool is shut down.
                release.countDown()
                routeMusicHttp(server, youtube, real)
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun shelvesThatAllFailShowTheMessageInsteadOfASpinnerLeftOn() {
        // Every request, the home feed included, is answered 503, so no shelf can load.
        LoopbackServer { 503 to "" }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                rule.setContent { YoutubeScreen() }
                // The connection message must appear within 30 s; a spinner left on makes this
                // time out.
                rule.waitUntil(30_000) {
                    rule.onAllNodesWithText("Não foi possível carregar. Verifique a conexão.").fetchSemanticsNodes().isNotEmpty()
                }
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }

    @Test
    fun aSearchThatFailsShowsTheConnectionMessageNotThatNoVideoWasFound() {
        val shelf = """{"contents":[{"videoRenderer":{"videoId":"vid-home","title":{"runs":[{"text":"Vídeo da Home"}]}}}]}"""
        // The connection drops after the shelves came: the search's request fails.
        LoopbackServer { exchange ->
            if ("FEwhat_to_watch" in exchange.requestBody.readBytes().decodeToString()) 200 to shelf else 503 to ""
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                // The shelves come first, and the search request made after them gets 503.
                searchGatosFromTheShelves()
                rule.waitUntil(30_000) {
                    rule.onAllNodesWithText("Não foi possível carregar. Verifique a conexão.").fetchSemanticsNodes().isNotEmpty()
                }
                // The no-results message must not show alongside the connection message.
                rule.onNodeWithText("Nenhum vídeo encontrado.").assertDoesNotExist()
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }

    /** On a phone, a search that failed is searched again with the same text once the connection is back. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneASearchThatFailedIsSearchedAgainWithTheSameText() {
        // Set from the test and read on the server's thread, hence the atomic; while it is false
        // the gatos search falls through to 503.
        val back = java.util.concurrent.atomic.AtomicBoolean(false)
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                "\"gatos\"" in body && back.get() -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-gato","title":{"runs":[{"text":"Gatos na Janela"}]}}}]}"""
                "FEwhat_to_watch" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-home","title":{"runs":[{"text":"Vídeo da Home"}]}}}]}"""
                else -> 503 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                rule.setContent { CompositionLocalProvider(LocalIsPhone provides true) { YoutubeScreen() } }
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Vídeo da Home").fetchSemanticsNodes().isNotEmpty() }
                // On the phone the Buscar button opens the field, and pressing it again below
                // submits the typed text.
                rule.onNodeWithContentDescription("Buscar").performClick()
                rule.onNode(hasSetTextAction()).performTextInput("gatos")
                rule.onNodeWithContentDescription("Buscar").performClick()
                // The first search fails while back is false, so the connection message has to
                // show.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Não foi possível carregar. Verifique a conexão.").fetchSemanticsNodes().isNotEmpty() }

                // The connection is back: the search is opened again on its text and searched.
                back.set(true)
                // Clicking the gatos text reopens the field with the failed search's text still in
                // it; nothing is typed again.
                rule.onNodeWithText("gatos").performClick()
                rule.onNodeWithContentDescription("Buscar").performClick()
                // The results are answered only once back is true, so they come from the search
                // made after the connection returned.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Gatos na Janela").fetchSemanticsNodes().isNotEmpty() }
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }

    /** On a phone, the feed picked stays picked when signing out takes the account's "Inscrições" chip away. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneThePickedFeedStaysWhenSigningOutTakesAChipAway() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit writes before returning, so the screen composes with a refresh token in
        // youtube_account and shows the connected-account button used below.
        context.getSharedPreferences("youtube_account", Context.MODE_PRIVATE).edit().putString("refresh_token", "r-1").commit()
        // No videos watched before (other tests'), whose taste chips would come before the base feeds' chips.
        MediaTaste.init(context)
        // Only the VIDEO domain is cleared; other taste domains are left as they were.
        MediaTaste.clear(TasteDomain.VIDEO)
        // Matches any https host, so every https request the screen makes in this test reaches the
        // loopback server.
        val anyHttpsHost = Regex("^https://[^/]+")
        // one builds a 200 answer holding a single video with the given id and title.
        fun one(id: String, title: String) = 200 to """{"contents":[{"videoRenderer":{"videoId":"$id","title":{"runs":[{"text":"$title"}]}}}]}"""
        // Each feed is told apart by a phrase in its request body; a body with none of them gets
        // 404.
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                "melhores momentos gols" in body -> one("vid-gol", "Gol de Placa")
                "clipe oficial" in body -> one("vid-clipe", "Clipe Novo")
                "FEwhat_to_watch" in body -> one("vid-home", "Vídeo da Home")
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                rule.setContent { CompositionLocalProvider(LocalIsPhone provides true) { YoutubeScreen() } }
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Vídeo da Home").fetchSemanticsNodes().isNotEmpty() }
                // Gol de Placa is only answered for a body holding its phrase, so seeing it shows
                // that the Futebol feed was picked and loaded.
                rule.onNodeWithText("Futebol").performClick()
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Gol de Placa").fetchSemanticsNodes().isNotEmpty() }

                // Signs out through the account button and its menu item.
                rule.onNodeWithContentDescription("Conta conectada").performClick()
                rule.onNodeWithText("Sair da conta").performClick()
                rule.waitForIdle()
                // After idle, the Futebol feed's video must still be shown, so the pick outlived
                // the chips changing.
                rule.onNodeWithText("Gol de Placa").assertExists()
            } finally {
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    /** On a phone, the CazéTV chip shows the channel's lives (its feed's tab); it showed the channel's videos tab. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneTheCazeTvChipShowsTheChannelsLives() {
        // resolve_url maps the channel's URL to the browse id UC-caze, which the browse requests
        // below are told apart by.
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            fun one(title: String) = 200 to """{"contents":[{"videoRenderer":{"videoId":"$title","title":{"runs":[{"text":"$title"}]}}}]}"""
            when {
                // Matched by path, since this request is told apart by its endpoint rather than
                // its body.
                exchange.requestURI.path.endsWith("/resolve_url") -> 200 to """{"endpoint":{"browseEndpoint":{"browseId":"UC-caze"}}}"""
                "UC-caze" in body && "EgdzdHJlYW1z8gYECgJ6AA%3D%3D" in body -> one("Ao Vivo na Caze")
                "UC-caze" in body -> one("Video Antigo")
                "FEwhat_to_watch" in body -> one("Video da Home")
                else -> 404 to ""
            }
        }.use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                rule.setContent { CompositionLocalProvider(LocalIsPhone provides true) { YoutubeScreen() } }
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Video da Home").fetchSemanticsNodes().isNotEmpty() }
                // Only a browse request for UC-caze carrying that exact params value gets the live
                // title, so waiting for it fails if the channel is browsed without those params.
                rule.onNodeWithText("CazéTV").performClick()
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Ao Vivo na Caze").fetchSemanticsNodes().isNotEmpty() }
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }

    /** On a phone, a short first page of the feed (one video) is followed by its next page without a scroll. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneAShortFirstPageOfTheFeedIsFollowedByItsNextPage() = onAPhoneTheFeedGoesOnToItsSecondPage { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        // One video and a page-2 continuation make the first page; a request carrying the page-2
        // token gets Segunda Página.
        when {
            "\"page-2\"" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-2","title":{"runs":[{"text":"Segunda Página"}]}}}]}"""
            "FEwhat_to_watch" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-1","title":{"runs":[{"text":"Vídeo da Home"}]}}},""" +
                """{"continuationItemRenderer":{"continuationEndpoint":{"continuationCommand":{"token":"page-2"}}}}]}"""
            else -> 404 to ""
        }
    }

    /** On a phone, a home feed that answers empty shows "Em alta" in its place, and its next page is Em alta's next page. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneAnEmptyHomeFeedShowsEmAltaWithItsNextPage() = onAPhoneTheFeedGoesOnToItsSecondPage { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        // Only /search requests get the search answers; the home feed answers an empty contents
        // list, and any other request 400.
        val search = exchange.requestURI.path.endsWith("/search")
        when {
            search && "\"page-2\"" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-2","title":{"runs":[{"text":"Segunda Página"}]}}}]}"""
            // The em alta search answers two videos plus a page-2 token; the feed has to follow
            // with the page-2 search without a scroll.
            search && "em alta brasil" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-1","title":{"runs":[{"text":"Em Alta Um"}]}}},""" +
                """{"videoRenderer":{"videoId":"vid-1b","title":{"runs":[{"text":"Em Alta Dois"}]}}},""" +
                """{"continuationItemRenderer":{"continuationEndpoint":{"continuationCommand":{"token":"page-2"}}}}]}"""
            "FEwhat_to_watch" in body -> 200 to """{"contents":[]}"""
            else -> 400 to ""
        }
    }

    /** On a phone, a feed page that gives back its own token ends the feed: it is asked for once, not again and again. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneAFeedPageGivingBackItsOwnTokenIsAskedForOnce() {
        // Counts page-2 requests, which arrive on the server's threads.
        val asked = java.util.concurrent.atomic.AtomicInteger()
        val token = """{"continuationItemRenderer":{"continuationEndpoint":{"continuationCommand":{"token":"page-2"}}}}"""
        // after waits up to 3 s for a second page-2 request; the timeout, swallowed by
        // runCatching, is the passing case.
        onAPhoneTheFeedGoesOnToItsSecondPage({ runCatching { rule.waitUntil(3_000) { asked.get() > 1 } } }) { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Page 2 hands back the same page-2 token it was asked with, and the home page carries
            // that token too.
            when {
                "\"page-2\"" in body -> { asked.incrementAndGet(); 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-2","title":{"runs":[{"text":"Segunda Página"}]}}},$token]}""" }
                "FEwhat_to_watch" in body -> 200 to """{"contents":[{"videoRenderer":{"videoId":"vid-1","title":{"runs":[{"text":"Vídeo da Home"}]}}},$token]}"""
                else -> 404 to ""
            }
        }
        // Exactly one page-2 request within the wait.
        assertEquals(1, asked.get())
    }

    /** The phone's YouTube screen over [answer]: its feed comes to the second page ("Segunda Página") without a scroll; then [after]. */
    private fun onAPhoneTheFeedGoesOnToItsSecondPage(after: () -> Unit = {}, answer: (com.sun.net.httpserver.HttpExchange) -> Pair<Int, String>) {
        // answer is passed as LoopbackServer's respond handler.
        LoopbackServer(respond = answer).use { server ->
            val real = routeMusicHttp(server, youtube)
            try {
                rule.setContent { CompositionLocalProvider(LocalIsPhone provides true) { YoutubeScreen() } }
                // Segunda Página comes only from a page-2 request, so seeing it within 30 s shows
                // the feed went on to its next page without a scroll.
                rule.waitUntil(30_000) { rule.onAllNodesWithText("Segunda Página").fetchSemanticsNodes().isNotEmpty() }
                // after runs before the finally block, so the routing is still in place for it.
                after()
            } finally {
                routeMusicHttp(server, youtube, real)
            }
        }
    }
}
