package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.UserProfile

/**
 * What the PIN overlay of the profile screen shows: nothing, or the PIN entry for a locked
 * profile. [Unlock.error] is the reason the last PIN was refused, null before any try.
 */
sealed interface ProfilePinOverlayState {
    data object Hidden : ProfilePinOverlayState

    data class Unlock(
        val profile: UserProfile,
        val verifying: Boolean = false,
        val error: ProfilePinError? = null
    ) : ProfilePinOverlayState
}

/** Why a PIN was refused: it did not match, or the account service could not check it. */
enum class ProfilePinError {
    WRONG_PIN,
    UNVERIFIED
}
