package com.sysalin.tv.core.party

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.DaggerSysalinApplication_HiltComponents_SingletonC
import com.sysalin.tv.R
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.MemberCatalogStorage
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.ui.screens.party.statusRes
import dagger.hilt.android.internal.modules.ApplicationContextModule
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.realtime
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PartyRepositoryTest {

    /** RPC name to request body, in the order the loopback server got them. */
    private val calls = Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    private fun snapshot(memberId: String, guestId: String = "m-guest") = """{"party":{"id":"p-1","code":"ABC234","host_member_id":"m-host",
        "media":{"meta_type":"movie","meta_id":"tt1","content_type":"movie","title":"Film"}},
        "members":[{"id":"m-host","display_name":"Host"},{"id":"$guestId","display_name":"Guest"}],
        "member_id":"$memberId","server_time_ms":1000}"""

    private val server = LoopbackServer { exchange ->
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        if (path == "/auth/v1/token") return@LoopbackServer 200 to TestAccount.SESSION_JSON
        val rpc = path.substringAfter("/rest/v1/rpc/", "")
        calls += rpc to body
        when (rpc) {
            "watch_party_enabled" -> 200 to "true"
            "watch_party_clock" -> 200 to "1000"
            "watch_party_create" -> 200 to snapshot("m-host")
            "watch_party_set_host_only" -> if (hostOnlyFails) 503 to """{"message":"unavailable"}""" else 200 to snapshot("m-host")
            "watch_party_join" -> 200 to (if (rejoinRefused) """{"error":"removed"}""" else snapshot(joinAs, joinAs))
            "watch_party_heartbeat" -> 200 to snapshot("m-guest")
            "watch_party_preview" -> 200 to """{"members":2,"max_members":3}"""
            else -> 404 to ""
        }
    }

    /** The party server fails the host-only switch. */
    @Volatile private var hostOnlyFails = false

    /** The join RPC answers that this member was removed (a rejoin after the membership was lost). */
    @Volatile private var rejoinRefused = false

    /** The member id the join RPC gives (a rejoin after the membership was lost may get a new one). */
    @Volatile private var joinAs = "m-guest"

    private fun names() = synchronized(calls) { calls.map { it.first } }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val account by lazy { TestAccount(context, server.url) }
    private val config by lazy { ServerConfiguration(server.url, ServerCapabilities(true, false, watchParty = true), isCustom = true) }
    private val client by lazy { createSupabaseClient(server.url, "anon") { install(Realtime); install(Storage) } }

    /** A member's party repository as the app builds it, on the loopback server (one client for all the test's members). */
    private fun repository() = PartyRepository(
        PartyApi(account.postgrest), client.realtime, account.authManager, account.profileManager,
        AvatarRepository(account.postgrest, client.storage, config, MemberCatalogStorage(context), context),
        SyncClientIdentity(context), config,
    )

    private suspend fun signIn() {
        account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
        withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
    }

    @Test
    fun hostCreatesGuestJoinsByCodeAndHostOnlyActionsAreRefusedForTheGuest(): Unit = server.use {
        val host = repository()
        val guest = repository()
        runBlocking {
            // Signed out, the party is refused before any request.
            assertEquals(PartyError.SignInRequired, guest.join("abc 234"))
            signIn()

            val media = PartyMedia(metaType = "movie", metaId = "tt1", contentType = "movie", title = "Film")
            assertNull(host.create(media))
            val hosted = host.state.value.party!!
            assertTrue(hosted.isHost)
            assertEquals("sysalin://party/ABC234", hosted.inviteLink)

            // The typed code is normalised before it is sent.
            assertNull(guest.join("abc-234"))
            assertTrue(names().contains("watch_party_join"))
            assertTrue(calls.first { it.first == "watch_party_join" }.second.contains("\"p_code\":\"ABC234\""))
            val joined = guest.state.value.party!!
            assertEquals("m-guest", joined.memberId)
            assertFalse(joined.isHost)

            // The guest's player reports it plays the party's title: its own row in the member list
            // reads Ready (it read Choosing, as nothing of its own status reached the party's presence).
            guest.setLocalStatus(PartyMemberStatus.Ready, media.key)
            guest.preview("ABC234")
            val reported = guest.state.value.party!!
            assertEquals(context.getString(R.string.party_status_ready), context.getString(reported.statusRes(reported.member("m-guest")!!)))

            // A guest's host-only actions change nothing and reach no server; the preview after them
            // runs on the same single thread, so they have been handled by the time it returns.
            guest.setHostOnly(true)
            guest.setSharing(true)
            guest.preview("ABC234")
            assertFalse(guest.state.value.party!!.hostOnly)
            assertFalse(guest.state.value.party!!.sharing)
            assertFalse(names().contains("watch_party_set_host_only"))
            assertFalse(names().contains("watch_party_set_sharing"))

            // The host's own switch goes through.
            host.setHostOnly(true)
            host.preview("ABC234")
            assertTrue(host.state.value.party!!.hostOnly)
            withTimeout(5_000) { while ("watch_party_set_host_only" !in names()) delay(20) }
        }
    }

    /**
     * The party server failing as the host turns "only the host controls" on: the switch goes back
     * off (it stayed on though the room never took it, until a heartbeat turned it off unasked).
     */
    @Test
    fun aHostOnlySwitchTheServerFailsToTakeGoesBack(): Unit = server.use {
        val host = repository()
        runBlocking {
            signIn()
            assertNull(host.create(PartyMedia(metaType = "movie", metaId = "tt1", contentType = "movie", title = "Film")))
            hostOnlyFails = true
            host.setHostOnly(true)
            withTimeout(5_000) { while ("watch_party_set_host_only" !in names()) delay(20) }
            withTimeout(5_000) { while (host.state.value.party!!.hostOnly) delay(20) }
            assertFalse(host.state.value.party!!.hostOnly)
        }
    }

    /**
     * A heartbeat answering that the membership is gone makes the guest rejoin; a server that says
     * the member was removed ends the session with Removed (not Ended).
     */
    @Test
    fun aLostMembershipRejoinsAndARemovedMemberIsToldSo(): Unit = server.use {
        val guest = repository()
        runBlocking {
            signIn()
            assertNull(guest.join("ABC234"))
            val events = async(Dispatchers.Default) { withTimeout(10_000) { guest.events.first() } }
            delay(100)
            rejoinRefused = true
            guest.applySnapshot(PartySnapshot(error = "not_member"))

            assertEquals(PartyEvent.Removed, events.await())
            assertNull(guest.state.value.party)
            assertEquals(2, names().count { it == "watch_party_join" })
        }
    }

    /**
     * A rejoin that comes back under a new member id keeps the status the player last reported: the
     * player reports only changes, so it was lost (the member read Choosing to itself and the room).
     */
    @Test
    fun aRejoinUnderANewMemberIdKeepsTheReportedStatus(): Unit = server.use {
        val guest = repository()
        runBlocking {
            signIn()
            assertNull(guest.join("ABC234"))
            val key = guest.state.value.party!!.media.key
            guest.setLocalStatus(PartyMemberStatus.Ready, key)
            joinAs = "m-guest-2"
            guest.applySnapshot(PartySnapshot(error = "not_member"))
            val rejoined = withTimeout(10_000) {
                guest.state.first { it.party?.memberId == "m-guest-2" && "m-guest-2" in it.party!!.presence }.party!!
            }
            assertEquals(context.getString(R.string.party_status_ready), context.getString(rejoined.statusRes(rejoined.member("m-guest-2")!!)))
        }
    }

    /** The app's own graph on a custom server whose stored capabilities offer parties (ServerConfigurationStore). */
    @Test
    fun aCustomServerOfferingPartiesOpensThemInTheAppsGraph(): Unit = server.use {
        context.getSharedPreferences("server_configuration", Context.MODE_PRIVATE).edit()
            .putBoolean("custom_enabled", true).putString("backend_url", server.url)
            .putBoolean("email_password_auth", true).putBoolean("watch_party", true).commit()
        val graph = DaggerSysalinApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(context)).build()
        val party = graph.javaClass.getDeclaredField("partyRepositoryProvider").apply { isAccessible = true }
            .get(graph).let { (it as javax.inject.Provider<*>).get() as PartyRepository }

        assertTrue(party.available.value)
        // Signed out, a join is refused for the sign-in, not as a server without parties.
        assertEquals(PartyError.SignInRequired, runBlocking { party.join("ABC234") })
    }
}
