package com.sysalin.tv.data.trailer

/** YouTube refused with 429 or a bot check: extraction pauses for a while. */
internal class RateLimitedException(message: String) : Exception(message)
