package com.sysalin.tv.data.mdblist

/**
 * Why a sign-in or a signed-in call could not go on.
 */
enum class MdbListAuthError {
    MISSING_CLIENT_ID,
    INVALID_RESPONSE,
    CODE_EXPIRED,
    ACCESS_DENIED,
    AUTHORIZATION_REVOKED,
}
