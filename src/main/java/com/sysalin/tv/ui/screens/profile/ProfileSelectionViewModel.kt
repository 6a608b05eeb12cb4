package com.sysalin.tv.ui.screens.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.CoreApiClient
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.ProfileSettingsSyncService
import com.sysalin.tv.core.sync.ProfileSyncService
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.local.ThemeDataStore
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.data.repository.MemberAccessRepository
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private const val TAG = "ProfileSelection"

/**
 * The start's profile picker. A profile whose lock state says it has a PIN becomes active only
 * after the account service has verified the PIN typed for it; without that answer it stays locked.
 */
@HiltViewModel
class ProfileSelectionViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val profileSyncService: ProfileSyncService,
    @Suppress("unused") private val profileSettingsSyncService: ProfileSettingsSyncService,
    private val avatarRepository: AvatarRepository,
    internal val profileBackgroundRepository: ProfileBackgroundRepository,
    private val memberAccessRepository: MemberAccessRepository,
    private val profileLockStateDataStore: ProfileLockStateDataStore,
    internal val themeDataStore: ThemeDataStore
) : ViewModel() {
    val profiles: StateFlow<List<UserProfile>> = profileManager.profiles

    /** Profile id (as text) -> has a PIN; a profile missing here has none. */
    val pinEnabled: StateFlow<Map<String, Boolean>> = profileLockStateDataStore.pinEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    internal val _profileThemes = MutableStateFlow<Map<Int, AppTheme>>(emptyMap())
    val profileThemes: StateFlow<Map<Int, AppTheme>> = _profileThemes.asStateFlow()

    private val _avatarCatalog = MutableStateFlow<List<CoreApiClient.Avatar>>(emptyList())
    val avatarCatalog: StateFlow<List<CoreApiClient.Avatar>> = _avatarCatalog.asStateFlow()

    /** The shown screen's [ProfileSelectionScreen] callback: the model outlives an activity recreate, the screen does not. */
    internal var screenSelected: (UserProfile) -> Unit = {}

    private val _pinOverlay = MutableStateFlow<ProfilePinOverlayState>(ProfilePinOverlayState.Hidden)
    val pinOverlay: StateFlow<ProfilePinOverlayState> = _pinOverlay.asStateFlow()

    init {
        viewModelScope.launch {
            @OptIn(ExperimentalCoroutinesApi::class)
            profiles.flatMapLatest { profileThemesFlow(it) }.collect { updateProfileThemes(it) }
        }
        viewModelScope.launch {
            ProfileSelectionViewModelMap1Flow(memberAccessRepository.access).distinctUntilChanged()
                .collect { reloadAvatarCatalog(it) }
        }
        viewModelScope.launch {
            ProfileSelectionViewModelMap2Flow(memberAccessRepository.access).distinctUntilChanged()
                .collect { syncProfileBackground(it) }
        }
    }

    /** The account's lock states are taken in before any choice, so a PIN set elsewhere is asked for here. */
    private var lockStatesRefresh = viewModelScope.async { refreshLockStates() }

    /**
     * Waits for the lock states; a pull that failed (one made before the account had loaded finds no one
     * signed in) is taken again before the choice.
     */
    private suspend fun awaitLockStates() {
        if (lockStatesRefresh.await()) return
        lockStatesRefresh = viewModelScope.async { refreshLockStates() }
        lockStatesRefresh.await()
    }

    /** Takes the account's lock states; when they can't be had, the device's last known ones stay. */
    private suspend fun refreshLockStates(): Boolean =
        profileSyncService.pullProfileLockStates()
            .onSuccess { profileLockStateDataStore.replaceAll(it) }
            .onFailure { Log.w(TAG, "Profile lock states not refreshed", it) }
            .isSuccess

    internal suspend fun loadAvatarCatalog(enabled: Boolean) {
        _avatarCatalog.value = runCatching { avatarRepository.getAvatarCatalog(enabled) }.getOrDefault(emptyList())
    }

    private suspend fun isLocked(profile: UserProfile): Boolean =
        profileLockStateDataStore.pinEnabled.first()[profile.id.toString()] == true

    /**
     * Opens [profile] when it has no PIN; a locked profile only brings up the PIN entry.
     * [onSelected] runs once the profile is the active one.
     */
    fun selectProfile(profile: UserProfile, onSelected: (UserProfile) -> Unit) {
        val openedBefore = opened
        viewModelScope.launch {
            awaitLockStates()
            if (isLocked(profile)) {
                // A card opened meanwhile has left the picker: this PIN entry would wait to show at the next one.
                if (opened != openedBefore) return@launch
                _pinOverlay.value = ProfilePinOverlayState.Unlock(profile)
                return@launch
            }
            activate(profile, onSelected)
        }
    }

    /**
     * With "remember the last profile" on, the start opens the profile used last instead of asking;
     * a PIN-locked one still brings up its PIN entry.
     */
    fun selectRememberedProfile(onSelected: (UserProfile) -> Unit) {
        if (!profileManager.rememberLastProfileEnabled.value) return
        profileManager.activeProfile?.let { selectProfile(it, onSelected) }
    }

    /** Checks [pin] for the profile shown in the PIN entry; the profile opens only on a verified match. */
    fun submitPin(pin: String, onSelected: (UserProfile) -> Unit) {
        val overlay = _pinOverlay.value as? ProfilePinOverlayState.Unlock ?: return
        if (overlay.verifying) return
        val checking = overlay.copy(verifying = true, error = null)
        _pinOverlay.value = checking
        viewModelScope.launch {
            val result = profileSyncService.verifyProfilePin(overlay.profile.id, pin)
            // An entry closed (Back) while the account answered takes no answer: the user may have chosen another profile.
            if (_pinOverlay.value != checking) return@launch
            val verified = result.getOrNull() == true
            if (!verified) {
                val error = if (result.isSuccess) ProfilePinError.WRONG_PIN else ProfilePinError.UNVERIFIED
                _pinOverlay.value = overlay.copy(verifying = false, error = error)
                return@launch
            }
            _pinOverlay.value = ProfilePinOverlayState.Hidden
            activate(overlay.profile, onSelected)
        }
    }

    fun dismissPin() {
        _pinOverlay.value = ProfilePinOverlayState.Hidden
    }

    /** Renames [profile] (the card's Edit); a PIN-locked profile or a blank name changes nothing. */
    fun renameProfile(profile: UserProfile, name: String) {
        viewModelScope.launch {
            awaitLockStates()
            if (isLocked(profile)) return@launch
            profileManager.updateProfile(profile.copy(name = name))
        }
    }

    /**
     * Adds a profile named [name] (the row's add card); a blank name is [CreateProfileResult.Failed]. The new
     * profile starts with its own empty settings: nothing here copies another profile's.
     */
    fun createProfile(name: String, onResult: (CreateProfileResult) -> Unit) {
        viewModelScope.launch {
            val profile = profileManager.createProfile(name, ProfileDataStore.DEFAULT_AVATAR_COLOR_HEX)
            onResult(profile?.let { CreateProfileResult.Created(it, settingsCopyResult = null) } ?: CreateProfileResult.Failed)
        }
    }

    /** Deletes a secondary profile with its data (the card's Delete); the primary and PIN-locked profiles stay. */
    fun deleteProfile(profile: UserProfile) {
        viewModelScope.launch {
            awaitLockStates()
            if (isLocked(profile)) return@launch
            profileManager.deleteProfile(profile.id)
        }
    }

    /** How many choices have opened a profile (each leaves the picker). */
    private var opened = 0

    private suspend fun activate(profile: UserProfile, onSelected: (UserProfile) -> Unit) {
        // The profile's settings come down with the startup sync the caller requests on selection.
        if (!profileManager.setActiveProfile(profile.id)) return
        opened++
        // A PIN entry a card tapped just after brought up leaves with the picker.
        _pinOverlay.value = ProfilePinOverlayState.Hidden
        // The next choice (the picker shown again after a new login) takes the account's lock states again.
        lockStatesRefresh = CompletableDeferred(false)
        onSelected(profile)
    }
}
