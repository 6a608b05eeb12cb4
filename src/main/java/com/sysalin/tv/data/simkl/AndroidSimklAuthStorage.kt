/*
 * Keeps one SimklStoredAuth in memory for the active profile and publishes it as SimklAuthState.
 * Each profile's record is stored as a JSON string under its own key in a private
 * SharedPreferences file. A background collector reloads the record when the active profile id
 * changes. All reads and writes share one lock. Writes addressed to any profile other than the
 * loaded one are refused with false, and accepted writes are committed synchronously before the
 * state is republished.
 */
package com.sysalin.tv.data.simkl

import android.content.Context
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Keeps each profile's Simkl sign-in in a private preferences file and follows the active
 * profile.
 */
class AndroidSimklAuthStorage(
    context: Context,
    profileDataStore: ProfileDataStore,
) : SimklAuthStorage {
    private val prefs = context.getSharedPreferences("simkl_auth", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }
    private val lock = Any()
    /**
     * Starts at the primary profile, whose record is read eagerly during construction, until the
     * collector reports another id.
     */
    private var profileId = ProfileDataStoreFactory.PRIMARY_PROFILE_ID
    private var stored = read(profileId)

    private val _state = MutableStateFlow(project())
    override val state: StateFlow<SimklAuthState> = _state.asStateFlow()

    init {
        // The scope is never cancelled, so the collector lasts as long as the process; an emission
        // equal to the current id changes nothing.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            profileDataStore.activeProfileId.collect { id ->
                synchronized(lock) {
                    if (id != profileId) {
                        profileId = id
                        stored = read(id)
                        _state.value = project()
                    }
                }
            }
        }
    }

    override fun accessToken(): String? = synchronized(lock) { stored.accessToken }

    /**
     * A new PIN session replaces the whole record, dropping any token and user name.
     */
    override fun saveSession(profileId: Int, session: SimklPinSession): Boolean =
        update(profileId) { SimklStoredAuth(session = session) }

    override fun clearSession(profileId: Int): Boolean = update(profileId) { it.copy(session = null) }

    /**
     * Authorizing also replaces the record, which clears the pending session.
     */
    override fun authorize(profileId: Int, accessToken: String): Boolean =
        update(profileId) { SimklStoredAuth(accessToken = accessToken) }

    /**
     * A user name is kept only alongside a token; with no token the record stays as it is, yet
     * true is still returned.
     */
    override fun saveUserName(profileId: Int, userName: String?): Boolean =
        update(profileId) { if (it.accessToken == null) it else it.copy(userName = userName) }

    override fun clear(profileId: Int): Boolean = update(profileId) { SimklStoredAuth() }

    /**
     * Signs out only while the rejected token is still current, so a 401 for an older token cannot
     * clear a newer sign-in; the nested update re-enters the same lock, which JVM monitors allow.
     */
    override fun signOut(rejectedToken: String) {
        synchronized(lock) {
            if (stored.accessToken == rejectedToken) update(profileId) { SimklStoredAuth() }
        }
    }

    /**
     * Any profile's record can be deleted here; the in-memory state resets only when it is the
     * loaded profile's.
     */
    override suspend fun removeProfile(profileId: Int) {
        synchronized(lock) {
            prefs.edit().remove(key(profileId)).commit()
            if (profileId == this.profileId) {
                stored = SimklStoredAuth()
                _state.value = project()
            }
        }
    }

    override suspend fun clearAllProfiles() {
        synchronized(lock) {
            // Every profile's key is cleared, including the loaded one's.
            prefs.edit().clear().commit()
            stored = SimklStoredAuth()
            _state.value = project()
        }
    }

    private inline fun update(profileId: Int, transform: (SimklStoredAuth) -> SimklStoredAuth): Boolean =
        synchronized(lock) {
            if (profileId != this.profileId) return false
            stored = transform(stored)
            // An all-default record is removed instead of written, so clear() for profile 3
            // deletes profile_3 rather than storing an empty object.
            if (stored == SimklStoredAuth()) {
                prefs.edit().remove(key(profileId)).commit()
            } else {
                prefs.edit().putString(key(profileId), json.encodeToString(SimklStoredAuth.serializer(), stored)).commit()
            }
            _state.value = project()
            true
        }

    /**
     * A missing or undecodable entry reads as an empty record, which is signed out.
     */
    private fun read(profileId: Int): SimklStoredAuth =
        prefs.getString(key(profileId), null)
            ?.let { runCatching { json.decodeFromString(SimklStoredAuth.serializer(), it) }.getOrNull() }
            ?: SimklStoredAuth()

    /**
     * Signed in means a token is present; a pending session alone does not count.
     */
    private fun project() = SimklAuthState(
        profileId = profileId,
        isAuthenticated = stored.accessToken != null,
        userName = stored.userName,
        session = stored.session,
    )

    private fun key(profileId: Int) = "profile_$profileId"
}
