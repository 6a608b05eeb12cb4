package com.sysalin.tv.core.streams

import com.sysalin.tv.domain.model.StreamBadge
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds a precompiled pattern with its badge; literalHint may be null when no literal shortcut
 * exists.
 */
class CompiledStreamBadgeFilter(
    val name: String,
    val badge: StreamBadge,
    val pattern: Pattern,
    val literalHint: String?
) {
    // One reusable matcher per thread, since Matcher is not thread-safe
    internal val threadLocalMatcher: ThreadLocal<Matcher> = ThreadLocal.withInitial { pattern.matcher("") }
}
