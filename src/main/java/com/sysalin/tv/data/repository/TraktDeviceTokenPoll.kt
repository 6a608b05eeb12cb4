package com.sysalin.tv.data.repository

/** One poll of Trakt's device sign-in, by the status Trakt answers with. */
sealed interface TraktDeviceTokenPoll {
    /** Tokens received and stored: the profile is signed in. */
    data object Authorized : TraktDeviceTokenPoll

    /** The user has not entered the code yet (400). */
    data object Pending : TraktDeviceTokenPoll

    /** Polled faster than the interval (429): wait longer before the next poll. */
    data object SlowDown : TraktDeviceTokenPoll

    /** The code expired (410) or is unknown (404): start again. */
    data object Expired : TraktDeviceTokenPoll

    /** The user denied the sign-in (418), or the code was already used (409). */
    data object Denied : TraktDeviceTokenPoll

    data class Failed(val message: String) : TraktDeviceTokenPoll
}
