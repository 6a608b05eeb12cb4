/*
 * Distinguishes sync failures: unavailable service, invalid response, rate limiting, revoked
 * authorization.
 */
package com.sysalin.tv.data.mdblist

enum class MdbListSyncError { UNAVAILABLE, INVALID_RESPONSE, RATE_LIMIT, AUTHORIZATION_REVOKED }
