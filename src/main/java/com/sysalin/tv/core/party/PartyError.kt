/*
 * Failure reasons reported for party operations.
 */
package com.sysalin.tv.core.party

enum class PartyError {
    NotFound,
    Full,
    Removed,
    Ended,
    RateLimited,
    SignInRequired,
    Unavailable,
    Network,
}
