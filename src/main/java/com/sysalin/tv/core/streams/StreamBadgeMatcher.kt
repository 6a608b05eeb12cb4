/*
 * Picks the badges a stream should show by running regex filters over text taken from the stream.
 * compile turns StreamBadgeRules into CompiledStreamBadgeFilter entries, each holding a regex, its
 * badge and an optional lowercase literal hint; callers then pass those filters to matchedBadges
 * or matchedBadgesPooled for each stream. Matching gathers candidate strings from the stream,
 * skips candidates that lack the hint, then runs the filter's matcher with find. Results follow
 * filter order and keep one badge per dedupeKey.
 */
package com.sysalin.tv.core.streams

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object StreamBadgeMatcher {
    /**
     * Gathers the non-null text fields that may describe the release, in a fixed order, trimmed,
     * with blanks and exact duplicates removed; the raw fields are read only when clientResolve
     * has a stream.
     */
    private fun badgeMatchCandidates(stream: Stream): List<String> {
        val clientResolve = stream.clientResolve
        val clientStream = clientResolve?.stream
        val raw = clientResolve?.takeIf { clientStream != null }?.stream?.raw
        val parsed = raw?.parsed
        return listOfNotNull(
            raw?.filename,
            clientResolve?.filename,
            stream.behaviorHints?.filename,
            stream.debridCacheStatus?.cachedName,
            raw?.torrentName,
            clientResolve?.torrentName,
            stream.name,
            stream.title,
            stream.description,
            parsed?.rawTitle,
            parsed?.parsedTitle,
            parsed?.resolution,
            parsed?.quality,
            parsed?.codec,
            parsed?.edition,
            parsed?.audio?.joinToString(" "),
            parsed?.channels?.joinToString(" "),
            parsed?.hdr?.joinToString(" "),
            parsed?.group,
            stream.addonName
        )
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()
            .let { candidates ->
                if (candidates.size <= 1) {
                    candidates
                } else {
                    // With two or more candidates, a space-joined copy is added so a pattern can
                    // match across fields, e.g. ["1080p", "HEVC"] also yields "1080p HEVC".
                    candidates + candidates.joinToString(" ")
                }
            }
    }

    // Expects [hint] to be lowercase already; only the text side is lowered.
    private fun containsIgnoreCase(text: String, hint: String): Boolean {
        val hintLength = hint.length
        val textLength = text.length
        if (hintLength > textLength) return false
        val lastStart = textLength - hintLength
        // Tries every start offset; e.g. text "WEB-DL" with hint "web" matches at start 0.
        outer@ for (start in 0..lastStart) {
            for (offset in 0 until hintLength) {
                if (Character.toLowerCase(text[start + offset]) != hint[offset]) continue@outer
            }
            return true
        }
        return false
    }

    // Derives a lowercase literal substring that must be present for the pattern to match,
    // or null when the pattern is too complex to reduce to one.
    private fun extractLiteralHint(pattern: String): String? {
        // A pattern of two or more characters with no regex metacharacters is its own literal,
        // e.g. "HDR" gives "hdr".
        if (pattern.length >= 2 && pattern.none { it in "\\[](){}*+?|^\$." }) {
            return pattern.lowercase(Locale.ROOT)
        }
        // An alternation has no single required substring, so no hint is given.
        if (pattern.contains('|')) return null
        // Word boundaries, the inline case flag and group parentheses are removed, e.g. \bHEVC\b
        // becomes HEVC; if any metacharacter is left, no hint is given.
        val stripped = pattern
            .replace("\\b", "")
            .replace("(?i)", "")
            .replace("(?:", "")
            .replace("(", "")
            .replace(")", "")
        if (stripped.length < 2) return null
        if (stripped.any { it in "\\[](){}*+?|^\$." }) return null
        return stripped.lowercase(Locale.ROOT)
    }

    private fun CompiledStreamBadgeFilter.matchesAnyCandidateReusable(candidates: List<String>): Boolean {
        val hint = literalHint
        // The matcher from threadLocalMatcher is reset for each candidate rather than created
        // anew; if none is available the filter matches nothing.
        val matcher: Matcher = threadLocalMatcher.get() ?: return false
        for (candidate in candidates) {
            // The hint check ignores case and can only rule a candidate out; the regex still
            // decides, and find accepts a match anywhere in the candidate.
            if (hint != null && !containsIgnoreCase(candidate, hint)) continue
            matcher.reset(candidate)
            if (matcher.find()) return true
        }
        return false
    }

    /**
     * Uses only active imports of the normalized rules; disabled entries, blank names or patterns,
     * and patterns that Pattern.compile rejects are dropped without error. Output follows import
     * order, then filter order.
     */
    fun compile(rules: StreamBadgeRules): List<CompiledStreamBadgeFilter> {
        if (!rules.hasImport) return emptyList()
        return rules.normalized().imports
            .filter { it.isActive }
            .flatMap { import ->
                import.filters.mapNotNull { filter ->
                    if (!filter.isEnabled || filter.name.isBlank() || filter.pattern.isBlank()) return@mapNotNull null
                    val regex = runCatching { Pattern.compile(filter.pattern) }.getOrNull() ?: return@mapNotNull null
                    CompiledStreamBadgeFilter(
                        filter.name,
                        StreamBadge(
                            filter.name,
                            filter.imageURL,
                            filter.tagColor,
                            filter.tagStyle,
                            filter.textColor,
                            filter.borderColor
                        ),
                        regex,
                        extractLiteralHint(filter.pattern)
                    )
                }
            }
    }

    fun matchedBadges(
        stream: Stream,
        filters: List<CompiledStreamBadgeFilter>
    ): List<StreamBadge> {
        if (filters.isEmpty()) return emptyList()
        return matchedBadges(badgeMatchCandidates(stream), filters)
    }

    /**
     * Matches like matchedBadges, but each matched badge is replaced by the instance already in
     * pool under its dedupeKey, or stored there if absent, so the pool is shared across calls.
     */
    fun matchedBadgesPooled(
        stream: Stream,
        filters: List<CompiledStreamBadgeFilter>,
        pool: HashMap<String, StreamBadge>
    ): List<StreamBadge> {
        if (filters.isEmpty()) return emptyList()
        val candidates = badgeMatchCandidates(stream)
        if (candidates.isEmpty()) return emptyList()
        var firstBadge: StreamBadge? = null
        // One match is held in firstBadge; the map is created only when a second, different key
        // appears, so a stream with at most one distinct badge allocates no map.
        var mergedMap: LinkedHashMap<String, StreamBadge>? = null
        filters.forEach { filter ->
            if (filter.matchesAnyCandidateReusable(candidates)) {
                val key = dedupeKey(filter.badge)
                val newBadge = pool.getOrPut(key) { filter.badge }
                when {
                    firstBadge == null && mergedMap == null -> {
                        firstBadge = newBadge
                    }
                    // While only firstBadge is set, a match with the same key changes nothing and
                    // a new key starts the map, e.g. keys A, A, B give {A, B}.
                    mergedMap == null -> {
                        val first = firstBadge!!
                        val firstKey = dedupeKey(first)
                        if (key != firstKey) {
                            val initial = LinkedHashMap<String, StreamBadge>(4)
                            initial[firstKey] = first
                            initial[key] = newBadge
                            mergedMap = initial
                        }
                    }
                    else -> {
                        mergedMap!!.putIfAbsent(key, newBadge)
                    }
                }
            }
        }
        // Returns the map values in first-match order, else the single badge, else an empty list.
        return mergedMap?.values?.toList() ?: firstBadge?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Compiles the rules again on every call.
     */
    fun matchedNames(stream: Stream, rules: StreamBadgeRules): List<String> {
        return matchedNames(stream, compile(rules))
    }

    fun matchedNames(stream: Stream, filters: List<CompiledStreamBadgeFilter>): List<String> =
        matchedBadges(stream, filters).map { it.name }

    fun matchedBadges(
        candidates: List<String>,
        filters: List<CompiledStreamBadgeFilter>
    ): List<StreamBadge> {
        if (filters.isEmpty() || candidates.isEmpty()) return emptyList()
        // putIfAbsent keeps the first filter's badge for each dedupeKey, and LinkedHashMap keeps
        // first-match order.
        val result = LinkedHashMap<String, StreamBadge>()
        filters.forEach { filter ->
            if (filter.matchesAnyCandidateReusable(candidates)) {
                result.putIfAbsent(dedupeKey(filter.badge), filter.badge)
            }
        }
        return result.values.toList()
    }
}
