/*
 * Holds the party-code helpers and the repository that runs one watch party. Create and join go
 * through the backend API first. A successful reply then opens a per-session scope holding the
 * realtime channel pump, a heartbeat loop, clock sampling and a coordinator loop. Channel messages
 * and server snapshots are merged into the UI state, playback, shared stream, event and notice
 * flows, and playback is adopted only when it is newer and belongs to the current media. A member
 * who may control playback sets it locally, broadcasts it at once and persists it to the server
 * after a debounce. Work is launched on a one-at-a-time dispatcher, and start, leave, end and
 * finish hold the mutex so that one session is torn down before another takes over.
 */
package com.sysalin.tv.core.party

import android.util.Log
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.realtime.Presence
import io.github.jan.supabase.realtime.Realtime
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

const val PARTY_CODE_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

/**
 * Shared by the validity check and the display formatter.
 */
const val PARTY_CODE_LENGTH = 6

/** Normalize user input into the canonical uppercase alphanumeric code (no spaces). */

fun normalizePartyCode(input: String): String = input
    .uppercase()
    .filter { it in PARTY_CODE_ALPHABET }

/** A 6-character code drawn from the unambiguous [PARTY_CODE_ALPHABET]. */

fun isValidPartyCode(input: String): Boolean = normalizePartyCode(input).length == PARTY_CODE_LENGTH

/** Format a bare 6-character code as "ABC 123" for display. Other input is returned normalized. */

fun formatPartyCode(code: String): String {
    // Example: "abc-1o2" is uppercased to "ABC-1O2", and the filter keeps only A, B, C and 2,
    // giving "ABC2", which is not 6 long and so is returned without a space.
    val normalized = normalizePartyCode(code)
    return if (normalized.length == PARTY_CODE_LENGTH) {
        // Example: "abc234" becomes "ABC" + " " + "234".
        normalized.take(3) + " " + normalized.drop(3)
    } else {
        normalized
    }
}

/**
 * Drives one watch party from the UI's point of view.
 *
 * All work runs on a single-threaded [dispatcher]; starting, leaving and
 * ending a session are serialised behind [mutex].
 *
 * Photos are resolved here: a shareable image URL goes to the identity
 * sent to the server, avatar *ids* are looked up in the catalog for the
 * local profile.
 */
class PartyRepository(
    internal val api: PartyApi,
    private val realtime: Realtime,
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val avatarRepository: AvatarRepository,
    private val syncClientIdentity: SyncClientIdentity,
    private val serverConfiguration: ServerConfiguration,
) {
    /**
     * Running at most one task at a time keeps the plain mutable fields below free of data races
     * without locks, because every scope coroutine runs on this dispatcher.
     */
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines in this
     * repository.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * The dispatcher alone is not enough: coroutines interleave at every suspension point, such as
     * a network call, so session start and teardown also hold this lock.
     */
    internal val mutex = Mutex()

    /**
     * start resets it and seeds it with the server time from the reply; refineClock adds more
     * samples; nowMs stamps published playback.
     */
    private val clock = PartyClock()

    // --- State the UI renders ---------------------------------------

    internal val _state = MutableStateFlow(PartyUiState())
    /**
     * The party field is null whenever no session is running; stopSession puts back a blank
     * PartyUiState.
     */
    val state: StateFlow<PartyUiState> = _state.asStateFlow()

    internal val _playback = MutableStateFlow<PartyPlayback?>(null)
    /**
     * Null outside a session and after a media change that carried no matching playback.
     */
    val playback: StateFlow<PartyPlayback?> = _playback.asStateFlow()

    internal val _events = MutableSharedFlow<PartyEvent>(extraBufferCapacity = 16)
    /**
     * Events are sent with tryEmit, so they are lost when nobody is collecting, and also lost once
     * a slow collector is 16 behind.
     */
    val events: SharedFlow<PartyEvent> = _events.asSharedFlow()

    /** Fired when another member changes playback. */
    private val _notices = MutableSharedFlow<PartyNotice>(extraBufferCapacity = 8)
    /**
     * With room for 8, the same tryEmit rule applies here.
     */
    val notices: SharedFlow<PartyNotice> = _notices.asSharedFlow()

    /** The host's resolved source, for non-hosts. Null when not sharing. */
    private val _sharedStream = MutableStateFlow<PartyStream?>(null)
    /**
     * A host sets it through sendStream, and other members set it from "stream" messages. It is
     * cleared on stop, on a media change to another key and when the host leaves.
     */
    val sharedStream: StateFlow<PartyStream?> = _sharedStream.asStateFlow()

    // --- Entry points ------------------------------------------------

    /**
     * Server availability. Starts from the configured capabilities so the
     * first answer is right without a round trip, then follows the
     * backend. Stays as it is when the backend can't be asked.
     */
    private val _available = MutableStateFlow(serverConfiguration.capabilities.watchParty)
    /**
     * Written by the init collector, refreshAvailability, a refused start and an "ended" message
     * with reason "disabled".
     */
    val available: StateFlow<Boolean> = _available.asStateFlow()

    /** True when the backend offers the feature AND this session can actually use it. */
    // Starts from the current answer: the party screen reads it in its first frame (an invite link's code is typed only then).
    val canUse: StateFlow<Boolean> = combine(_available, authManager.authState) { on, auth ->
        on && auth is AuthState.FullAccount
    }.stateIn(scope, SharingStarted.Eagerly, _available.value && authManager.authState.value is AuthState.FullAccount)

    /**
     * mapLatest cancels a catalog lookup still in progress when the active profile changes, so a
     * stale photo never lands. WhileSubscribed(5000) keeps the flow alive for 5 s after the last
     * subscriber leaves.
     */
    val profile: StateFlow<PartyProfile> =
        combine(profileManager.profiles, profileManager.activeProfileId) { profiles, activeId ->
            profiles.firstOrNull { it.id == activeId }
        }.mapLatest { active ->
            val name = active?.name ?: ""
            // A non-blank explicit avatarUrl wins; otherwise an avatarId is resolved against the
            // catalog, and a failed catalog fetch passes an empty list instead of throwing.
            val avatarUrl = active?.avatarUrl?.takeIf { it.isNotBlank() }
                ?: active?.avatarId?.let { avatarId ->
                    avatarRepository.getAvatarImageUrl(
                        avatarId,
                        runCatching { avatarRepository.getAvatarCatalog() }.getOrDefault(emptyList()),
                    )
                }
            // With no active profile this gives an empty name and null photo and color.
            PartyProfile(name, avatarUrl, active?.avatarColorHex)
        }.stateIn(scope, SharingStarted.WhileSubscribed(5000L), PartyProfile("", null, null))

    // Member photos are only trusted when they point into our own storage.
    private val storageUrl = serverConfiguration.backendUrl.trimEnd('/') + "/storage/v1/object/"

    // Waiting members the coordinator no longer holds the room for.
    internal val ignoredWaiting = mutableSetOf<String>()

    /**
     * Per-session fields: startSession sets them and stopSession resets them.
     */
    internal var channel: PartyChannel? = null
    /**
     * The last status this device reported; it is repeated on reconnect and when answering a
     * state_request.
     */
    internal var localPresence: PartyPresence? = null
    /**
     * Holds at most one pending debounced write; schedulePersist cancels the previous one.
     */
    private var persistJob: Job? = null
    internal var presenceJob: Job? = null
    /**
     * Set to true just before RejoinOrFinish is launched; while it is true, rejoinOrFinish does
     * nothing.
     */
    internal var rejoining = false
    /**
     * Marks the last switch from paused to playing, for the coordinator's RESUME_GRACE check.
     */
    private var resumedAt: TimeMark? = null
    private var sessionJob: Job? = null
    internal var sessionScope: CoroutineScope? = null
    /**
     * Marks when the coordinator paused the room for buffering members; it is null when no wait is
     * being timed.
     */
    private var waitStartedAt: TimeMark? = null

    /**
     * Only full accounts on a server configured for the feature ask the backend. A failed call
     * leaves the current value, and a false answer ends any running party.
     */
    init {
        scope.launch {
            authManager.authState.collect { auth ->
                if (auth !is AuthState.FullAccount) return@collect
                if (!serverConfiguration.capabilities.watchParty) return@collect
                // runRemote returns null on failure, which skips this auth change.
                val enabled = runRemote { api.enabled() } ?: return@collect
                _available.value = enabled
                // Switched off mid-party: tell the party and leave.
                if (!enabled) finish(PartyEvent.Ended)
            }
        }
    }

    /** Host action: create a party for [media] and open its channel. */
    suspend fun create(media: PartyMedia): PartyError? =
        start { identity -> api.create(identity, media, null) }

    /**
     * The code is normalized before sending, so "abc 234" is sent as "ABC234".
     */
    suspend fun join(code: String): PartyError? {
        return start { identity -> api.join(normalizePartyCode(code), identity) }
    }

    /**
     * Failures become a preview carrying error "network". Cancellation is rethrown, so a cancelled
     * caller is not reported as a network error.
     */
    suspend fun preview(code: String): PartyPreview = withContext(dispatcher) {
        try {
            api.preview(normalizePartyCode(code))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.w(TAG, "Watch party preview failed", e)
            PartyPreview(error = "network")
        }
    }

    /** Leave the party. */
    fun leave() {
        // Leaving stops the local session before calling the server, so the UI leaves even when
        // that call fails (runRemote swallows the error).
        scope.launch {
            mutex.withLock {
                val active = _state.value.party ?: return@withLock
                stopSession()
                runRemote { api.leave(active.id, deviceId()) }
            }
        }
    }

    /** The host tearing the whole thing down. Non-hosts use [leave]. */
    fun end() {
        // Unlike leave, the session stays up when the server call fails or replies with an error,
        // so the host can try again.
        scope.launch {
            mutex.withLock {
                val active = _state.value.party ?: return@withLock
                val snapshot = runRemote { api.end(active.id, deviceId()) } ?: return@withLock
                if (snapshot.error == null) stopSession()
            }
        }
    }

    /**
     * Same check as the init collector but without the auth check; it does not take the mutex, and
     * finish does that itself.
     */
    fun refreshAvailability() {
        scope.launch {
            if (!serverConfiguration.capabilities.watchParty) return@launch
            val enabled = runRemote { api.enabled() } ?: return@launch
            _available.value = enabled
            if (!enabled) finish(PartyEvent.Ended)
        }
    }

    /**
     * The change is applied locally and broadcast first, and is put back only if the server reply
     * lacks the party.
     */
    fun setHostOnly(hostOnly: Boolean) {
        scope.launch {
            val active = _state.value.party ?: return@launch
            if (!active.isHost) return@launch
            updateParty { it.copy(hostOnly = hostOnly) }
            runCatching {
                channel?.send("control", buildJsonObject { put("host_only", hostOnly) })
            }
            // A reply without the party (the server failing or refusing) puts the switch back.
            val snapshot = runRemote { api.setHostOnly(active.id, deviceId(), hostOnly) }
            // runRemote returning null also lands here, so a network failure reverts as well.
            if (snapshot?.party == null) {
                // active holds the value from before the change, which is restored.
                updateParty { it.copy(hostOnly = active.hostOnly) }
                runCatching {
                    channel?.send("control", buildJsonObject { put("host_only", active.hostOnly) })
                }
            }
        }
    }

    /**
     * The server's reply is ignored, so the local flag stays even if the call fails.
     */
    fun setSharing(sharing: Boolean) {
        scope.launch {
            val active = _state.value.party ?: return@launch
            if (!active.isHost) return@launch
            updateParty { it.copy(sharing = sharing) }
            runRemote { api.setSharing(active.id, deviceId(), sharing) }
            // Turning sharing off broadcasts a null stream, so followers clear theirs.
            if (!sharing) sendStream(null)
        }
    }

    fun removeMember(memberId: String) {
        scope.launch {
            val active = _state.value.party ?: return@launch
            // The snapshot's member list replaces the local one in applySnapshot.
            val snapshot = runRemote { api.removeMember(active.id, deviceId(), memberId) } ?: return@launch
            applySnapshot(snapshot)
        }
    }

    // --- Host: publish state ------------------------------------------

    /** Called on play/pause/seek/speed. Writes immediately, persists with debounce. */
    fun publishPlayback(
        paused: Boolean,
        positionMs: Long,
        rate: Float,
    ) {
        // The time is read on the caller's thread before launching, so the position is paired with
        // the moment the player reported it rather than when the coroutine gets to run.
        val at = clock.nowMs()
        // publish itself returns early when this member may not control playback.
        scope.launch { publish(paused, positionMs, rate, waiting = false, at = at) }
    }

    fun publishMedia(media: PartyMedia, positionMs: Long) {
        scope.launch {
            val active = _state.value.party ?: return@launch
            if (!active.isHost) return@launch
            // Passing null playback means a new media key clears the local position until the
            // server answers.
            applyMedia(media, playback = null)
            val advanced = runRemote {
                api.media(
                    partyId = active.id,
                    deviceId = deviceId(),
                    media = media,
                    positionSeconds = (positionMs.coerceAtLeast(0L)) / 1000.0,
                )
            } ?: return@launch
            applySnapshot(advanced)
        }
    }

    /** Host: mirror the resolved source to the group. */
    fun shareStream(stream: PartyStream?) {
        scope.launch {
            val active = _state.value.party ?: return@launch
            if (!active.isHost || !active.sharing) return@launch
            // Skipping an unchanged stream avoids rebroadcasting the same source each time the
            // player reports it.
            if (stream == _sharedStream.value) return@launch
            sendStream(stream)
        }
    }

    internal suspend fun sendStream(stream: PartyStream?) {
        val active = _state.value.party ?: return
        // Echo to self so the UI has one source of truth.
        _sharedStream.value = stream
        val payload = buildJsonObject {
            // Receivers accept a stream only when this id matches the host's member id.
            put("member_id", active.memberId)
            put(
                "stream",
                stream?.let { PartyApi.json.encodeToJsonElement(PartyStream.serializer(), it) }
                    ?: JsonNull,
            )
        }
        runCatching { channel?.send("stream", payload) }
    }

    /** Called by the player once it knows whether it is waiting to buffer. */
    fun setLocalStatus(
        status: PartyMemberStatus,
        mediaKey: String?,
        behindMs: Long? = null,
    ) {
        // The presence is both tracked on the channel, which others see in presence joins, and
        // broadcast as "status", which others merge in applyStatus.
        scope.launch {
            val active = _state.value.party ?: return@launch
            val presence =
                PartyPresence(
                    memberId = active.memberId,
                    status = status,
                    mediaKey = mediaKey,
                    behindMs = behindMs,
                )
            // Kept so that reconnects and state_request answers repeat the latest status.
            localPresence = presence
            // Our own row in the member list reads it (as onConnection keeps it while others' go stale).
            updateParty { it.copy(presence = it.presence + (active.memberId to presence)) }
            runCatching { channel?.track(encodePresence(presence)) }
            runCatching { channel?.send("status", encodePresence(presence)) }
        }
    }

    /**
     * Lets the player compute expected positions on the same server-adjusted clock that stamps
     * playback.
     */
    fun nowMs(): Long = clock.nowMs()

    // --- Lifecycle of the session -------------------------------------

    private suspend fun start(creator: suspend (PartyIdentity) -> PartySnapshot): PartyError? {
        // Both checks run before taking the lock and without any network call.
        if (!_available.value) return PartyError.Unavailable
        if (authManager.authState.value !is AuthState.FullAccount) return PartyError.SignInRequired
        return withContext(dispatcher) {
            mutex.withLock {
                // busy is set inside the lock, so it spans the whole request.
                _state.update { it.copy(busy = true) }
                try {
                    // The mark is taken before the request so the clock sample covers the full
                    // round trip.
                    val sentAt = clock.mark()
                    val identity = identity()
                    val snapshot = creator(identity)
                    val error = partyErrorOf(snapshot.error)
                    if (error != null) {
                        // Back off only when *this* server says no.
                        if (error == PartyError.Unavailable) _available.value = false
                        return@withLock error
                    }
                    // A reply without a party or member id counts as a network failure.
                    val party = snapshot.toActiveParty() ?: return@withLock PartyError.Network

                    // The old session is stopped only after a successful reply, so a failed create
                    // or join leaves the current party running.
                    stopSession()
                    // Samples from an earlier session are dropped before the new server time is
                    // added.
                    clock.reset()
                    snapshot.serverTimeMs?.let { clock.addSample(it, sentAt) }

                    startSession(party, snapshot.party?.playback)
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Log.w(TAG, "Watch party request failed", e)
                    PartyError.Network
                } finally {
                    // The error paths need this; on success startSession has already replaced the
                    // state with busy false.
                    _state.update { it.copy(busy = false) }
                }
            }
        }
    }

    internal suspend fun identity(): PartyIdentity {
        val active = profileManager.activeProfile
        val deviceId = deviceId()
        // The name is trimmed and cut to 40 characters, and a blank or missing name falls back to
        // DEFAULT_NAME.
        val name = active?.name?.trim()?.takeIf { it.isNotEmpty() }?.take(40) ?: DEFAULT_NAME
        val avatarUrl = active?.let { avatarRepository.shareableImageUrl(it) }
            ?.takeIf { it.startsWith("https://") && it.length <= 512 }
        // Example: "#1A2b3C" passes, while "#123" or "1A2B3C" becomes null.
        val color = active?.avatarColorHex?.takeIf { COLOR_PATTERN.matches(it) }
        return PartyIdentity(deviceId, name, avatarUrl, color, active?.id)
    }

    internal fun deviceId(): String = syncClientIdentity.currentClientId()

    internal fun startSession(
        party: ActiveParty,
        initialPlayback: PartyPlayback?,
    ) {
        // Every session job hangs off this one, so cancelling it tears down
        // the heartbeat loop, the persist job and the event pump together.
        val session = SupervisorJob(scope.coroutineContext[Job])
        // Every session coroutine runs on the shared single dispatcher under the session job.
        val sessionScope = CoroutineScope(dispatcher + session)
        val channel = PartyChannel(realtime, party.id, party.memberId)

        sessionJob = session
        this.sessionScope = sessionScope
        this.channel = channel
        // Per-session coordination state is cleared so nothing carries over from a previous party.
        localPresence = null
        ignoredWaiting.clear()
        waitStartedAt = null
        resumedAt = null

        // The server's playback is dropped when it names another media key.
        _playback.value =
            initialPlayback?.takeIf {
                it.mediaKey == null || it.mediaKey == party.media.key
            }
        // connected starts false and the pump flips it once the channel connects.
        _state.value = PartyUiState(party = party)

        // Pump channel events into the repository.
        sessionScope.launch {
            try {
                // The channel connects first, then onConnection publishes our presence and state
                // before any inbound message is handled.
                channel.connect()
                onConnection(true)
                channel.events.collect { message ->
                    when (message) {
                        is PartyRealtime.Connected -> onConnection(message.connected)
                        is PartyRealtime.Message -> onMessage(message.event, message.payload)
                        is PartyRealtime.Presence -> onPresence(message.joins, message.leaves)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The session stays up after a channel failure: heartbeats and persistence go on
                // with the party marked disconnected.
                Log.w(TAG, "Watch party channel failed", e)
                updateParty { it.copy(connected = false) }
            }
        }

        // These three loops stop when stopSession cancels the session job.
        sessionScope.launch { heartbeatLoop() }
        sessionScope.launch { refineClock() }
        sessionScope.launch { coordinatorLoop() }
    }

    /**
     * All callers run this outside the session scope, so cancelling the session job does not
     * cancel the caller partway through.
     */
    internal suspend fun stopSession() {
        // The loops are cancelled first, so none of them sends on the channel after it closes.
        sessionJob?.cancel()
        sessionJob = null
        sessionScope = null
        persistJob?.cancel()
        persistJob = null
        presenceJob = null
        channel?.close()
        channel = null
        localPresence = null
        _playback.value = null
        _sharedStream.value = null
        // Resets the party to null, which makes the null-party guards end any late callbacks.
        _state.value = PartyUiState()
    }

    /**
     * Returns false once stopSession has nulled or cancelled the scope.
     */
    private fun currentScopeActive(): Boolean = sessionScope?.isActive == true

    private suspend fun heartbeatLoop() {
        while (currentScopeActive()) {
            // The wait comes first, so the first heartbeat goes out two minutes after the session
            // starts.
            delay(HEARTBEAT_INTERVAL)
            val active = _state.value.party ?: return
            val snapshot = runRemote { api.heartbeat(active.id, deviceId()) }
            // The reply may trigger a rejoin or finish through applySnapshot.
            snapshot?.let(::applySnapshot)
        }
    }

    /** A few extra clock samples after joining to settle the server offset. */
    private suspend fun refineClock() {
        // Example: 4 samples 0.4 s apart, so about 1.6 s of spacing plus the request times; failed
        // samples are skipped.
        repeat(CLOCK_SAMPLES) {
            delay(CLOCK_SAMPLE_GAP)
            val sentAt = clock.mark()
            runCatching { api.clock() }.getOrNull()?.let { clock.addSample(it, sentAt) }
        }
    }

    /**
     * Run by the coordinator only: pauses the room while members are
     * buffering, and resumes it once they are ready or [WAIT_LIMIT] passes.
     */
    private suspend fun coordinatorLoop() {
        while (currentScopeActive()) {
            // The loop checks every 0.5 s, so RESUME_GRACE is 6 ticks and WAIT_LIMIT is 30.
            delay(COORDINATOR_TICK)
            val active = _state.value.party ?: return
            if (!active.connected) continue
            // Only the member chosen by PartySync acts. Others drop their wait mark so that, if
            // they take over, they start timing afresh.
            if (PartySync.coordinatorId(active) != active.memberId) {
                waitStartedAt = null
                continue
            }
            val current = _playback.value ?: continue
            // Playback for other media is never paused or resumed here.
            if (current.mediaKey != null && current.mediaKey != active.media.key) continue
            val waiting = PartySync.waitingMemberIds(active, ignoredWaiting)
            if (!current.paused) {
                // Example: after a resume at t, a member still waiting at t+2 s is within the 3 s
                // grace and causes no pause; at t+3.5 s the room pauses.
                val inGrace = resumedAt?.let { it.elapsedNow() <= RESUME_GRACE } == true
                if (waiting.isNotEmpty() && !inGrace) {
                    publish(
                        paused = true,
                        positionMs = PartySync.expectedPositionMs(current, clock.nowMs()),
                        rate = current.rate,
                        waiting = true,
                    )
                    waitStartedAt = clock.mark()
                }
            } else if (current.waiting) {
                // A mark is created here if missing, for example when this member became
                // coordinator partway through someone else's wait.
                val since = waitStartedAt ?: clock.mark().also { waitStartedAt = it }
                if (waiting.isEmpty() || since.elapsedNow() > WAIT_LIMIT) {
                    // Members still waiting when the limit expires are ignored from then on, so
                    // they cannot pause the room again straight away.
                    ignoredWaiting.addAll(waiting)
                    publish(paused = false, positionMs = current.positionMs, rate = current.rate, waiting = false)
                }
            }
        }
    }

    private suspend fun publish(
        paused: Boolean,
        positionMs: Long,
        rate: Float,
        waiting: Boolean,
        at: Long = clock.nowMs(),
    ) {
        val active = _state.value.party ?: return
        // Members who may not control playback publish nothing, not even locally.
        if (!active.canControl) return
        val current = _playback.value
        val next = nextPlayback(active, paused, positionMs, rate, waiting, active.media.key, at)
        // A switch from paused to playing starts the grace period. Ending a wait also ignores
        // everyone still waiting, using an empty ignore set so that all of them are counted.
        if (current != null && current.paused && !paused) {
            resumedAt = clock.mark()
            if (current.waiting && !waiting) {
                ignoredWaiting.addAll(PartySync.waitingMemberIds(active, emptySet()))
            }
        }
        // Only a wait pause keeps the mark; any other publish ends the wait timing.
        if (!waiting) waitStartedAt = null
        // The playback is set locally first, then broadcast, then the debounced server write is
        // scheduled.
        _playback.value = next
        runCatching { channel?.send("state", encodePlayback(next)) }
        schedulePersist()
    }

    private fun nextPlayback(
        party: ActiveParty,
        paused: Boolean,
        positionMs: Long,
        rate: Float,
        waiting: Boolean,
        mediaKey: String?,
        at: Long,
    ): PartyPlayback =
        PartyPlayback(
            (_playback.value?.seq ?: 0L) + 1L,
            party.memberId,
            paused,
            positionMs.coerceAtLeast(0L),
            rate.coerceIn(0.25f, 4.0f),
            at,
            mediaKey,
            waiting,
        )

    /** Debounced write of the current playback to the server. */
    private fun schedulePersist() {
        // Each call restarts the 1.5 s timer, so a burst of seeks persists only once, with
        // whatever playback is current when the timer fires.
        persistJob?.cancel()
        // Without a session scope there is nothing to persist.
        persistJob = sessionScope?.launch {
            delay(PERSIST_DELAY)
            val active = _state.value.party ?: return@launch
            val current = _playback.value ?: return@launch
            val snapshot = runRemote { api.update(active.id, deviceId(), null, current) }
            snapshot?.let(::applySnapshot)
        }
    }

    private suspend fun requestState(party: ActiveParty) {
        runCatching {
            channel?.send("state_request", buildJsonObject { put("member_id", party.memberId) })
        }
    }

    /**
     * Cancellation is rethrown so coroutines still stop. Any other failure is logged and turned
     * into null, which callers treat as "no answer".
     */
    internal suspend fun <T> runRemote(block: suspend () -> T): T? =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.w(TAG, "Watch party call failed", e)
            null
        }

    // --- Inbound --------------------------------------

    internal suspend fun onConnection(connected: Boolean) {
        // On disconnect only our own presence row is kept, because every other row would go stale.
        if (!connected) {
            // Others' presence is stale while we're away.
            updateParty { current ->
                current.copy(
                    presence = current.presence.filterKeys { it == current.memberId },
                    connected = false,
                )
            }
            return
        }
        updateParty { it.copy(connected = true) }
        val active = _state.value.party ?: return
        // On connect our presence is tracked and broadcast again, current playback and any shared
        // stream are repeated, and the others are then asked for theirs.
        val presence = encodePresence(ownPresence(active))
        runCatching { channel?.track(presence) }
        runCatching { channel?.send("status", presence) }
        _playback.value?.let { current ->
            runCatching { channel?.send("state", encodePlayback(current)) }
        }
        if (active.isHost && active.sharing) {
            _sharedStream.value?.let { sendStream(it) }
        }
        requestState(active)
    }

    internal suspend fun onMessage(event: String, payload: JsonObject) {
        // A late message arriving after the session ended is dropped here.
        val active = _state.value.party ?: return
        when (event) {
            "state" -> decode(payload, PartyPlayback.serializer())?.let(::accept)

            "media" -> {
                // A missing or undecodable media entry drops the whole message.
                val media = payload["media"]?.let { decode(it, PartyMedia.serializer()) } ?: return
                // A JSON null playback is treated the same as no playback.
                val embedded = payload["playback"]?.takeUnless { it is JsonNull }
                    ?.let { decode(it, PartyPlayback.serializer()) }
                applyMedia(media, embedded)
            }

            "control" -> {
                // A missing or non-boolean value is ignored.
                val hostOnly = (payload["host_only"] as? JsonPrimitive)?.booleanOrNull
                    ?: return
                if (active.hostOnly != hostOnly) {
                    updateParty { it.copy(hostOnly = hostOnly) }
                    // Only non-hosts are told, and only when the value really changed.
                    if (!active.isHost) _events.tryEmit(PartyEvent.ControlChanged(hostOnly))
                }
            }

            "status" -> decode(payload, PartyPresence.serializer())?.let(::applyStatus)

            // Re-read the roster so the newcomer has a name.
            "member_joined" -> refreshMembers(payload.string("member_id"))

            "member_left" -> onMemberLeft(
                memberId = payload.string("member_id"),
                reason = payload.string("reason"),
                hostId = payload.string("host_member_id"),
            )

            "stream" -> {
                // The host publishes; everyone else follows. The host
                // echoes to itself, so it ignores what it already holds.
                if (!active.isHost && payload.string("member_id") == active.hostMemberId) {
                    // Anything that fails to decode or fails the URL check clears the followed
                    // stream rather than keeping the old one.
                    _sharedStream.value =
                        payload["stream"]
                            ?.takeUnless { it is JsonNull }
                            ?.let { decode(it, PartyStream.serializer()) }
                            ?.takeIf { isShareableStreamUrl(it.url) }
                }
            }

            // A fresh member asking for the room's state: everyone answers
            // with their presence and playback, and a sharing host repeats
            // its stream.
            "state_request" -> {
                // Our own request is ignored.
                if (payload.string("member_id") == active.memberId) return
                // Every member answers with its status, even members who have no playback to send.
                runCatching { channel?.send("status", encodePresence(ownPresence(active))) }
                if (active.isHost && active.sharing) _sharedStream.value?.let { sendStream(it) }
                val current = _playback.value ?: return
                runCatching { channel?.send("state", encodePlayback(current)) }
            }

            "ended" -> {
                // A backend that switched the feature off says so; stop
                // offering it.
                if (payload.string("reason") == "disabled") _available.value = false
                // finish ends the party only if it is still the one that got the message.
                finish(PartyEvent.Ended)
            }
        }
    }

    internal fun onPresence(
        joins: Map<String, Presence>,
        leaves: Map<String, Presence>,
    ) {
        // A key present in both leaves and joins counts as an update, not a departure, and our own
        // key is never removed.
        val active = _state.value.party ?: return
        // Joins carry the sender's presence in `state`; leaves are matched by key.
        val presence = active.presence.toMutableMap()
        val left = leaves.keys.filter { it != active.memberId && it !in joins }
        presence.keys.removeAll(left.toSet())
        for ((key, value) in joins) {
            // Keys already held are skipped, so status changes for known members come through
            // "status" messages instead.
            if (key == active.memberId || key in presence) continue
            // Undecodable state gives a bare presence, and the memberId is forced to the channel
            // key.
            val state = decode(value.state, PartyPresence.serializer()) ?: PartyPresence(memberId = key)
            presence[key] = state.copy(memberId = key)
            if (state.status == PartyMemberStatus.Ready) ignoredWaiting.remove(key)
        }
        updateParty { it.copy(presence = presence) }
        // Someone left the channel: ask the room for its state again.
        if (left.isNotEmpty()) {
            // The request runs in the session scope, so it dies with the session.
            sessionScope?.launch { requestState(active) }
        }
    }

    private fun applyStatus(status: PartyPresence) {
        val active = _state.value.party ?: return
        // Our own row is written in setLocalStatus, so echoes are skipped.
        if (status.memberId == active.memberId) return
        if (status.status == PartyMemberStatus.Ready) ignoredWaiting.remove(status.memberId)
        updateParty { it.copy(presence = it.presence + (status.memberId to status)) }
    }

    /**
     * Before the player reports anything, a presence with only our member id is sent.
     */
    private fun ownPresence(party: ActiveParty): PartyPresence =
        localPresence ?: PartyPresence(memberId = party.memberId)

    /** Someone left. If it was us, we were either removed or try to rejoin. */
    private fun onMemberLeft(
        memberId: String?,
        reason: String?,
        hostId: String?,
    ) {
        // A message without a member id is ignored.
        val active = _state.value.party ?: return
        val id = memberId ?: return
        when {
            // We were dropped: removed outranks any other cause.
            id == active.memberId -> {
                // Removal ends the party; any other reason for our own departure tries to rejoin
                // first.
                if (reason == "removed") finish(PartyEvent.Removed) else rejoinOrFinish()
            }

            else -> {
                // The name is read before the member is removed, so the event can still name them.
                val name = active.member(id)?.displayName
                // A departing host stops the stream that followers were using.
                if (id == active.hostMemberId) _sharedStream.value = null
                updateParty {
                    it.copy(
                        members = it.members.filterNot { member -> member.id == id },
                        presence = it.presence - id,
                        hostMemberId = hostId ?: it.hostMemberId,
                    )
                }
                ignoredWaiting.remove(id)
                // No event is sent when the member's name is unknown.
                name?.let { _events.tryEmit(PartyEvent.MemberLeft(it)) }
            }
        }
    }

    private suspend fun refreshMembers(announceMemberId: String?) {
        val active = _state.value.party ?: return
        // A heartbeat is used to fetch the current roster.
        val snapshot = runRemote { api.heartbeat(active.id, deviceId()) } ?: return
        applySnapshot(snapshot)
        val name = _state.value.party?.member(announceMemberId)?.displayName
        // The join is announced only for someone else, and only when the refreshed roster has a
        // name for them.
        if (announceMemberId != null && announceMemberId != active.memberId && name != null) {
            _events.tryEmit(PartyEvent.MemberJoined(name))
        }
    }

    // --- Reconciliation ---------------------------------------------

    /** Adopt [candidate] where it's newer than ours and belongs to the current media. */
    private fun accept(candidate: PartyPlayback) {
        val active = _state.value.party ?: return
        // Playback marked for other media is dropped; a null key is accepted.
        if (candidate.mediaKey != null && candidate.mediaKey != active.media.key) return
        // The host's state is authoritative; in a host-only party we
        // never act on anything else, even from ourselves.
        if (active.hostOnly && candidate.memberId != active.hostMemberId) return

        val current = _playback.value
        // Older or equal candidates, by PartySync's rule, leave playback alone; this also absorbs
        // our own broadcasts echoed back.
        if (!PartySync.isNewer(candidate, current)) return

        if (current != null && current.paused && !candidate.paused) {
            // The resume starts the startup grace.
            resumedAt = clock.mark()
            if (current.waiting) ignoredWaiting.addAll(PartySync.waitingMemberIds(active, emptySet()))
        }
        _playback.value = candidate

        // Say what changed, when the change came from someone else, e.g.
        // "a member seeked to 1:13:20".
        if (candidate.memberId != active.memberId) {
            // A notice goes out only when actionOf gives a kind and the sender's name is known.
            val kind = PartySync.actionOf(current, candidate)
            if (kind != null) {
                val member = active.member(candidate.memberId)?.displayName
                member?.let {
                    _notices.tryEmit(PartyNotice(it, kind, candidate.positionMs, candidate.rate))
                }
            }
        }
    }

    /**
     * Move the room to [media]. On a change the carried state is taken as
     * is; for the same title it goes through [accept].
     */
    private fun applyMedia(
        media: PartyMedia,
        playback: PartyPlayback?,
    ) {
        val active = _state.value.party ?: return
        // The key is compared before the update, since updateParty overwrites the media.
        val changed = media.key != active.media.key
        updateParty { it.copy(media = media) }
        if (changed) {
            // Positions never cross titles.
            _playback.value = playback?.takeIf { it.mediaKey == null || it.mediaKey == media.key }
            // A shared stream already tagged with the new key survives the change.
            if (_sharedStream.value?.mediaKey != media.key) _sharedStream.value = null
            // Wait tracking belongs to the previous title.
            ignoredWaiting.clear()
            waitStartedAt = null
            _events.tryEmit(PartyEvent.MediaChanged(media))
        } else {
            playback?.let(::accept)
        }
    }

    internal fun applySnapshot(snapshot: PartySnapshot) {
        // Error snapshots never change the state. Codes other than these two are just ignored.
        snapshot.error?.let { code ->
            when (code) {
                // The membership is already gone: try to rejoin before
                // giving up.
                "not_member" -> rejoinOrFinish()
                "party_ended" -> finish(PartyEvent.Ended)
            }
            return
        }
        val party = snapshot.party ?: return
        // Photos outside our storage are nulled before they reach the UI.
        val members = snapshot.members.withSafeAvatars()
        updateParty { current ->
            val presence = current.presence.filterKeys { id -> members.any { it.id == id } }
            current.copy(
                members = members,
                hostMemberId = party.hostMemberId,
                maxMembers = party.maxMembers,
                hostOnly = party.hostOnly,
                presence = presence,
            )
        }
        val incomingKey = party.media.key
        // After a media change applyMedia has already installed the carried playback, so the
        // accept below acts only if the playback is newer still.
        if (incomingKey != _state.value.party?.media?.key) {
            applyMedia(party.media, party.playback)
        }
        party.playback?.let(::accept)
    }

    /**
     * Re-join the party after the backend lost our membership. Runs at
     * most once at a time; a failed rejoin ends the party.
     */
    private fun rejoinOrFinish() {
        val active = _state.value.party ?: return
        // A rejoin already in progress absorbs repeated triggers, such as a heartbeat and a
        // member_left arriving together.
        if (rejoining) return
        rejoining = true
        scope.launch { RejoinOrFinish(this@PartyRepository, active).run() }
    }

    private fun finish(event: PartyEvent) {
        // The id is captured now, and the check inside the lock makes a finish aimed at an older
        // party do nothing.
        val partyId = _state.value.party?.id ?: return
        scope.launch {
            mutex.withLock {
                // A newer party may have started meanwhile.
                if (_state.value.party?.id == partyId) {
                    stopSession()
                    // The event goes out after teardown, so collectors see the party already gone.
                    _events.tryEmit(event)
                }
            }
        }
    }

    // --- Helpers ---------------------------------------------

    internal fun updateParty(transform: (ActiveParty) -> ActiveParty) {
        // With no party this does nothing, so a late callback cannot bring back a stopped session.
        _state.update { state ->
            state.party?.let { state.copy(party = transform(it)) } ?: state
        }
    }

    internal fun PartySnapshot.toActiveParty(): ActiveParty? {
        // Both the party and our member id are required; without either, start reports a network
        // error.
        val party = party ?: return null
        val memberId = memberId ?: return null
        return ActiveParty(
            id = party.id,
            code = party.code,
            memberId = memberId,
            hostMemberId = party.hostMemberId,
            members = members.withSafeAvatars(),
            presence = emptyMap(),
            media = party.media,
            maxMembers = party.maxMembers,
            connected = false,
            hostOnly = party.hostOnly,
            inviteLink = (if (serverConfiguration.isCustom) "sysalin://party/" else "https://watch.example/party/") +
                party.code,
        )
    }

    private fun List<PartyMember>.withSafeAvatars(): List<PartyMember> =
        map { member ->
            member.copy(avatarUrl = member.avatarUrl?.takeIf { it.startsWith(storageUrl) })
        }

    private fun <T> decode(element: JsonElement, serializer: KSerializer<T>): T? =
        runCatching { PartyApi.json.decodeFromJsonElement(serializer, element) }.getOrNull()

    private fun encodePlayback(playback: PartyPlayback): JsonObject =
        PartyApi.json.encodeToJsonElement(PartyPlayback.serializer(), playback).jsonObject

    internal fun encodePresence(presence: PartyPresence): JsonObject =
        PartyApi.json.encodeToJsonElement(PartyPresence.serializer(), presence).jsonObject

    /**
     * A missing key, a nested object or a JSON null all give null.
     */
    private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

    private companion object {
        const val TAG = "Party"
        /**
         * Used when the profile name is blank or missing.
         */
        const val DEFAULT_NAME = "Sysalin"
        const val CLOCK_SAMPLES = 4

        val COLOR_PATTERN = Regex("^#[0-9A-Fa-f]{6}$")
        /**
         * Loop timings: heartbeat every 2 minutes, persist after 1.5 s of quiet, coordinator ticks
         * every 0.5 s.
         */
        val HEARTBEAT_INTERVAL = 2.minutes
        val PERSIST_DELAY = 1.5.seconds
        val COORDINATOR_TICK = 0.5.seconds
        val RESUME_GRACE = 3.seconds
        val WAIT_LIMIT = 15.seconds
        val CLOCK_SAMPLE_GAP = 0.4.seconds
    }
}
