/*
 * Holds the active profile's server connections in a StateFlow backed by AndroidServerPersistence,
 * and reloads them when the active profile changes. Every change goes through update under one
 * lock, which writes storage before publishing the new list. signIn authenticates, lists the
 * server's libraries, then stores the connection. Other classes reach a server through require or
 * call, which build a fresh ServerSession from the stored token for each call.
 */
package com.sysalin.tv.data.mediaserver

import android.util.Log
import com.sysalin.tv.core.profile.ProfileScopedCredentialStore
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The media servers the active profile signed in to, and the way to call them.
 */
class ServerRepository internal constructor(
    private val persistence: AndroidServerPersistence,
    private val client: MediaBrowserClient,
    profileDataStore: ProfileDataStore,
) : ProfileScopedCredentialStore {

    /**
     * The client identity supplies the id the MediaBrowserClient sends.
     */
    constructor(persistence: AndroidServerPersistence, identity: SyncClientIdentity, profileDataStore: ProfileDataStore) :
        this(persistence, MediaBrowserClient(identity.currentClientId()), profileDataStore)

    /**
     * Guards profileId, persistence writes and _connections, so that a profile switch and an
     * update cannot interleave.
     */
    private val lock = Any()
    /**
     * The primary profile is read at construction, until activeProfileId emits a different id.
     */
    private var profileId = ProfileDataStoreFactory.PRIMARY_PROFILE_ID
    /**
     * The first read happens synchronously on the constructing thread.
     */
    private val _connections = MutableStateFlow(persistence.read(profileId))
    val connections: StateFlow<List<ServerConnection>> = _connections.asStateFlow()

    /** What the screens watch: the connections, re-emitted on every sign-in, removal and profile switch. */
    val uiState: StateFlow<List<ServerConnection>> get() = connections

    /**
     * Nothing here cancels this scope, so the collection runs as long as the repository does.
     */
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            profileDataStore.activeProfileId.collect { id ->
                synchronized(lock) {
                    // A repeated emission of the same id does not read storage again.
                    if (id != profileId) {
                        profileId = id
                        _connections.value = persistence.read(id)
                    }
                }
            }
        }
    }

    /**
     * Signs in to the server at [address] and keeps the connection with its libraries for the
     * active profile. A server already connected for the same user is replaced.
     */
    suspend fun signIn(provider: ServerProvider, address: String, username: String, password: String): ServerConnection {
        val baseUrl = normalizeAddress(address)
        val signIn = client.authenticate(baseUrl, username, password)
        val session = ServerSession(baseUrl, signIn.userId, signIn.accessToken, client)
        // The id is the first 8 characters of a random UUID.
        val connection = ServerConnection(
            id = UUID.randomUUID().toString().take(8),
            provider = provider,
            name = signIn.serverName ?: provider.displayName,
            baseUrl = baseUrl,
            userId = signIn.userId,
            userName = signIn.userName,
            accessToken = signIn.accessToken,
            libraries = provider.libraries(session),
        )
        // An entry with the same base URL and user id is dropped, and the new connection is
        // appended at the end.
        update { current ->
            current.filterNot { it.baseUrl == baseUrl && it.userId == connection.userId } + connection
        }
        return connection
    }

    /** Replaces the active profile's connections (the account's copy, pulled by [com.sysalin.tv.core.sync.MediaServerSyncService]). */
    fun replaceConnections(connections: List<ServerConnection>) {
        // The given list replaces the current one wholesale and is written for the active profile.
        update { connections }
    }

    fun remove(connectionId: String) {
        update { current -> current.filterNot { it.id == connectionId } }
    }

    /**
     * Reads the current snapshot without taking the lock.
     */
    fun connection(connectionId: String): ServerConnection? = connections.value.firstOrNull { it.id == connectionId }

    /** Runs [block] against the connection; a missing connection or a failed call throws [ServerException]. */
    suspend fun <T> require(connectionId: String, block: suspend (ServerProvider, ServerSession) -> T): T {
        // A missing connection gives NOT_FOUND. Exceptions from the block pass through as they are
        // thrown.
        val connection = connection(connectionId) ?: throw ServerException(ServerFailure.NOT_FOUND, "No server $connectionId")
        return block(connection.provider, ServerSession(connection.baseUrl, connection.userId, connection.accessToken, client))
    }

    /** Like [require], but a failure is logged and gives null. */
    suspend fun <T> call(connectionId: String, block: suspend (ServerProvider, ServerSession) -> T): T? =
        try {
            require(connectionId, block)
        } catch (error: CancellationException) {
            // Coroutine cancellation is rethrown rather than logged, so cancelling the caller
            // still stops it.
            throw error
        } catch (error: Exception) {
            // serverFailure classifies the error, for example an IOException as UNREACHABLE.
            Log.w("ServerRepository", "Server $connectionId call failed: ${serverFailure(error)}", error)
            null
        }

    override suspend fun removeProfile(profileId: Int) {
        // The stored list is cleared for any profile, but the live flow is emptied only when that
        // profile is the active one.
        synchronized(lock) {
            persistence.write(profileId, emptyList())
            if (profileId == this.profileId) _connections.value = emptyList()
        }
    }

    override suspend fun clearAllProfiles() {
        // Wipes storage for all profiles and empties the live list.
        synchronized(lock) {
            persistence.clear()
            _connections.value = emptyList()
        }
    }

    private fun update(transform: (List<ServerConnection>) -> List<ServerConnection>) {
        // The transform runs inside the lock and sees the latest list, so concurrent updates do
        // not lose each other's changes.
        synchronized(lock) {
            val next = transform(_connections.value)
            // Storage is written before the flow emits, so observers never see a list that is not
            // yet persisted.
            persistence.write(profileId, next)
            _connections.value = next
        }
    }

    private fun normalizeAddress(address: String): String {
        val trimmed = address.trim().trimEnd('/')
        if (trimmed.isEmpty()) throw ServerException(ServerFailure.UNREACHABLE, "No server address")
        return if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) trimmed else "http://$trimmed"
    }
}
