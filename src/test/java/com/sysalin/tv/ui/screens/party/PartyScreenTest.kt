package com.sysalin.tv.ui.screens.party

import android.content.Context
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.R
import com.sysalin.tv.core.party.PartyApi
import com.sysalin.tv.core.party.PartyEvent
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.MemberCatalogStorage
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.theme.SysalinTheme
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.realtime
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import com.sysalin.tv.testutil.waitUntilRunningMain

/** Joining a watch party from the party screen with an invite code, through the app's repository. */
@RunWith(AndroidJUnit4::class)
class PartyScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    @Volatile private var partyEnabled = true

    /** How many join requests reached the server. */
    private val joins = java.util.concurrent.atomic.AtomicInteger()

    /** Holds the answer to the first join until counted down (the other tests' joins are answered at once). */
    private val firstJoinAnswer = java.util.concurrent.CountDownLatch(0).let { java.util.concurrent.atomic.AtomicReference(it) }

    private val server = LoopbackServer { exchange ->
        val path = exchange.requestURI.path
        exchange.requestBody.readBytes()
        if (path == "/auth/v1/token") return@LoopbackServer 200 to TestAccount.SESSION_JSON
        if (path.endsWith("/watch_party_join") && joins.incrementAndGet() == 1) firstJoinAnswer.get().await(30, java.util.concurrent.TimeUnit.SECONDS)
        when (path.substringAfter("/rest/v1/rpc/", "")) {
            "watch_party_enabled" -> 200 to partyEnabled.toString()
            "watch_party_clock" -> 200 to "1000"
            "watch_party_preview" -> 200 to """{"members":1,"max_members":3,
                "media":{"meta_type":"movie","meta_id":"tt1","content_type":"movie","title":"Film"}}"""
            "watch_party_join", "watch_party_heartbeat" -> 200 to """{"party":{"id":"p-1","code":"ABC234",
                "host_member_id":"m-host","media":{"meta_type":"movie","meta_id":"tt1","content_type":"movie","title":"Film"}},
                "members":[{"id":"m-host","display_name":"Host"},{"id":"m-guest","display_name":"Guest"}],
                "member_id":"m-guest","server_time_ms":1000}"""
            else -> 404 to ""
        }
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun anInviteCodeIsTypedInLookedUpAndJoinedThenThePartyMediaPlays() {
        val account = TestAccount(context, server.url)
        val repository = partyRepository(account)
        runBlocking {
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
        }
        var watched: PartyMedia? = null

        compose.setContent {
            SysalinTheme {
                PartyScreen(initialCode = "abc-234", onBackPress = {}, onWatch = { watched = it }, viewModel = PartyViewModel(repository))
            }
        }
        // The prefilled code is typed into the slots and looked up; its preview names the film.
        compose.waitUntil(30_000) { compose.onAllNodesWithTextCount("Film") > 0 }
        compose.onNodeWithText("Join").assertIsEnabled().performClick()

        compose.waitUntilRunningMain { watched != null }
        assertEquals("tt1", watched!!.metaId)
        assertEquals("ABC234", repository.state.value.party!!.code)
    }

    /**
     * Join pressed twice before the screen catches up (OK held on the remote: its repeats come
     * faster than the join answers) joins once; the second press joined the party again, tearing
     * down the session the first one had just opened.
     */
    @Test
    fun joinPressedTwiceQuicklyJoinsThePartyOnce() {
        val account = TestAccount(context, server.url)
        val repository = partyRepository(account)
        runBlocking {
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
        }
        compose.setContent {
            SysalinTheme {
                PartyScreen(initialCode = "ABC234", onBackPress = {}, onWatch = {}, viewModel = PartyViewModel(repository))
            }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithTextCount("Film") > 0 }
        val answer = java.util.concurrent.CountDownLatch(1).also(firstJoinAnswer::set)
        val press = compose.onNodeWithText("Join").fetchSemanticsNode().config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!
        compose.runOnIdle { press(); press() }
        compose.waitForIdle()
        compose.waitUntil(30_000) { joins.get() == 1 }
        answer.countDown()

        runBlocking {
            // The first join opens its party; a second one, had it been started, takes the party's lock next and
            // holds it until it is answered (the screen is not run meanwhile, so nothing cancels it).
            withTimeout(30_000) { repository.state.first { it.party != null } }
            repository.mutex.lock()
            repository.mutex.unlock()
        }
        assertEquals(1, joins.get())
    }

    /**
     * An invite link opened at a cold start: the account is signed in before the repository exists
     * (the party screen's view model builds it), and the screen's first frame already types the code.
     */
    @Test
    fun anInviteLinkOpenedWithTheAccountSignedInTypesItsCodeInTheFirstFrame() {
        val account = TestAccount(context, server.url)
        runBlocking {
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
        }

        val repository = partyRepository(account)
        // Read at once, as the screen's first frame does (a false here dropped the link's code for good).
        assertTrue(repository.canUse.value)

        compose.setContent {
            SysalinTheme {
                PartyScreen(initialCode = "ABC234", onBackPress = {}, onWatch = {}, viewModel = PartyViewModel(repository))
            }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithTextCount("Film") > 0 }
    }

    /**
     * The screen's effects (PartyEffects): on start it asks the server whether parties are on, so
     * a switched-off feature blocks the code pad; party events show as toasts.
     */
    @Test
    fun theScreenRefreshesAvailabilityOnStartAndToastsPartyEvents() {
        partyEnabled = false
        val repository = partyRepository(TestAccount(context, server.url))

        compose.setContent {
            SysalinTheme { PartyScreen(initialCode = "", onBackPress = {}, onWatch = {}, viewModel = PartyViewModel(repository)) }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithTextCount(context.getString(R.string.party_unavailable)) > 0 }

        repository._events.tryEmit(PartyEvent.MemberJoined("Ana"))
        compose.waitUntilRunningMain { ShadowToast.getTextOfLatestToast() == context.getString(R.string.party_member_joined, "Ana") }
    }

    private fun partyRepository(account: TestAccount): PartyRepository {
        val config = ServerConfiguration(server.url, ServerCapabilities(true, false, watchParty = true), isCustom = true)
        val client = createSupabaseClient(server.url, "anon") { install(Realtime); install(Storage) }
        return PartyRepository(
            PartyApi(account.postgrest), client.realtime, account.authManager, account.profileManager,
            AvatarRepository(account.postgrest, client.storage, config, MemberCatalogStorage(context), context),
            SyncClientIdentity(context), config,
        )
    }

    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextCount(text: String): Int =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
