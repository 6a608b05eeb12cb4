/*
 * Outcome of one PIN poll.
 */
package com.sysalin.tv.data.simkl

enum class SimklPinPollResult { PENDING, AUTHORIZED, EXPIRED }
