/*
 * Holds one profile's MDBList sign-in in memory at a time, backs it with persistence and publishes
 * it as state. A collector started in init follows the active profile id and loads that profile's
 * stored record. Every read and write takes a scope and acts only when the scope's profileId
 * matches the current one. A write runs under lock, changes the record, writes it to persistence
 * and publishes project(); a stale scope makes it return false.
 */
package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.profile.ProfileScopedCredentialStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The MDBList sign-in of the active profile: tokens, account and a pending device sign-in, kept
 * per profile. Every write names the scope it was started for and is refused (returns false) once
 * another profile is active, so a late answer never lands in the wrong profile.
 */
class MdbListAuthStore internal constructor(
    private val persistence: AndroidMdbListAuthPersistence,
    activeProfileId: Flow<Int>,
    initialProfileId: Int,
) : ProfileScopedCredentialStore {

    /**
     * Starts on the primary profile until the active-profile flow emits; if that first id is the
     * primary one, switchTo does nothing.
     */
    constructor(persistence: AndroidMdbListAuthPersistence, profileDataStore: ProfileDataStore) :
        this(persistence, profileDataStore.activeProfileId, ProfileDataStoreFactory.PRIMARY_PROFILE_ID)

    /**
     * Guards profileId, stored, lastError and each publication of _state, so a profile switch
     * can't interleave with a write.
     */
    private val lock = Any()
    private var profileId: Int = initialProfileId
    /**
     * Read synchronously in the constructor, so state holds this profile's record before the
     * collector has run.
     */
    private var stored: MdbListStoredAuth = persistence.read(initialProfileId)
    /**
     * Held only in memory: update sets or clears it on every write, a profile switch or removal
     * resets it, and it is never passed to persistence.
     */
    private var lastError: MdbListAuthError? = null

    /**
     * project() reads the fields above, so this must come after them.
     */
    private val _state = MutableStateFlow(project())
    val state: StateFlow<MdbListAuthState> = _state.asStateFlow()

    init {
        // The scope is not stored anywhere, so the collection runs for as long as the flow emits;
        // each emission runs switchTo on an IO thread.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            activeProfileId.collect { id -> switchTo(id) }
        }
    }

    /**
     * Callers capture this before slow work and pass it back to writes, which then fail if the
     * profile changed meanwhile.
     */
    fun scope(): MdbListAuthScope = synchronized(lock) { MdbListAuthScope(profileId) }

    /**
     * Returns null both when the profile has no tokens and when the scope is stale.
     */
    internal fun tokens(scope: MdbListAuthScope): MdbListTokens? = read(scope) { it.tokens }

    internal fun deviceCode(scope: MdbListAuthScope): String? = read(scope) { it.deviceCode }

    /**
     * Builds a new record from the session and device code only, so the other fields of the
     * previous record are not copied over.
     */
    fun saveSession(scope: MdbListAuthScope, session: MdbListDeviceSession, deviceCode: String): Boolean =
        update(scope, error = null) { MdbListStoredAuth(user = null, session = session, deviceCode = deviceCode) }

    /**
     * If the session was cancelled meanwhile, the record stays as it is, but the write still
     * persists, clears the error and returns true.
     */
    fun updateSession(scope: MdbListAuthScope, session: MdbListDeviceSession): Boolean =
        update(scope, error = null) { current ->
            if (current.session == null) current else withDeviceSession(session, current)
        }

    /** Drops a pending device sign-in; [error] says why when it did not end by the user's choice. */
    fun cancelSession(scope: MdbListAuthScope, error: MdbListAuthError? = null): Boolean =
        update(scope, error) { it.copy(session = null, deviceCode = null) }

    /**
     * A finished sign-in keeps only the tokens, which drops the pending session and device code.
     */
    internal fun authorize(scope: MdbListAuthScope, tokens: MdbListTokens): Boolean =
        update(scope, error = null) { MdbListStoredAuth(tokens = tokens) }

    /** Replaces the tokens of a sign-in that is still there; false when it was removed meanwhile. */
    internal fun refreshTokens(scope: MdbListAuthScope, tokens: MdbListTokens): Boolean {
        // Needed because update returns true both when the tokens were replaced and when the
        // record had no tokens left to replace.
        var replaced = false
        val sameScope = update(scope, error = null) { current ->
            if (current.tokens == null) current else current.copy(tokens = tokens).also { replaced = true }
        }
        // Example: a sign-out lands while a refresh is in flight, so update returns true, replaced
        // stays false and the result is false.
        return sameScope && replaced
    }

    /**
     * Attaches the user only while tokens exist; otherwise it keeps the record unchanged and still
     * returns true.
     */
    fun saveUser(scope: MdbListAuthScope, user: MdbListUser): Boolean =
        update(scope, error = null) { current -> if (current.tokens == null) current else withUser(user, current) }

    /** Signs the scope's profile out; [error] is shown when the service revoked the sign-in. */
    fun clearAuth(scope: MdbListAuthScope, error: MdbListAuthError? = null): Boolean =
        update(scope, error) { MdbListStoredAuth() }

    /**
     * Persistence is cleared for any profile, but the in-memory record and state are reset only
     * when the removed profile is the active one.
     */
    override suspend fun removeProfile(profileId: Int) {
        synchronized(lock) {
            persistence.remove(profileId)
            if (profileId == this.profileId) {
                stored = MdbListStoredAuth()
                lastError = null
                _state.value = project()
            }
        }
    }

    /**
     * Clears every stored profile and keeps the current profileId, so state shows that profile as
     * signed out.
     */
    override suspend fun clearAllProfiles() {
        synchronized(lock) {
            persistence.clear()
            stored = MdbListStoredAuth()
            lastError = null
            _state.value = project()
        }
    }

    /**
     * A repeated id returns early, which keeps the record and the last error.
     */
    private fun switchTo(id: Int) {
        synchronized(lock) {
            if (id == profileId) return
            profileId = id
            stored = persistence.read(id)
            lastError = null
            _state.value = project()
        }
    }

    /**
     * A stale scope reads null and never sees the other profile's data.
     */
    private fun <T> read(scope: MdbListAuthScope, pick: (MdbListStoredAuth) -> T?): T? = synchronized(lock) {
        if (scope.profileId != profileId) null else pick(stored)
    }

    /**
     * The order is transform, error, persist, publish, all under lock, so a collector never sees a
     * state that persistence doesn't hold.
     */
    private inline fun update(
        scope: MdbListAuthScope,
        error: MdbListAuthError?,
        transform: (MdbListStoredAuth) -> MdbListStoredAuth,
    ): Boolean = synchronized(lock) {
        // A stale scope changes nothing in memory or in persistence.
        if (scope.profileId != profileId) return false
        stored = transform(stored)
        lastError = error
        persistence.write(profileId, stored)
        _state.value = project()
        true
    }

    /**
     * isAuthenticated depends only on tokens, so a pending device session alone does not count as
     * signed in.
     */
    private fun project(): MdbListAuthState = MdbListAuthState(
        scope = MdbListAuthScope(profileId),
        isAuthenticated = stored.tokens != null,
        user = stored.user,
        session = stored.session,
        error = lastError,
    )

    /**
     * Helpers that updateSession and saveUser call to build the new record.
     */
    internal companion object {
        fun withUser(user: MdbListUser, stored: MdbListStoredAuth): MdbListStoredAuth = stored.copy(user = user)

        fun withDeviceSession(session: MdbListDeviceSession, stored: MdbListStoredAuth): MdbListStoredAuth =
            stored.copy(session = session)
    }
}
