package com.vellenix.plus.music.data.model

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide memory of which channel ids each artist name has been seen
 * with, and of which byline texts sit between credited artists as joiners.
 */
object ArtistNameIndex {

    private val channels =
        ConcurrentHashMap<String, MutableSet<String>>() // folded name -> browseIds

    /** Byline texts recorded as joiners. */
    private val joiners = ConcurrentHashMap.newKeySet<String>() // folded
    private val joinerTexts = ConcurrentHashMap.newKeySet<String>() // verbatim, trimmed

    /** How often each single-word folded text was seen between two credited
     *  spans; such a word becomes a joiner from its second sighting on. */
    private val joinerSightings = ConcurrentHashMap<String, Int>() // folded

    /** True when this text was recorded as a joiner. */
    fun isJoiner(text: String): Boolean = text.normalizedArtistName() in joiners

    /** Every joiner text recorded so far, trimmed but otherwise as it appeared. */
    fun joinerTexts(): Set<String> = joinerTexts

    /** Record the uncredited spans between a fragment's first and last credit
     *  as joiners: spans without letters or digits at once, single words
     *  without digits once they have been seen twice. */
    fun recordJoiners(segments: List<CreditSegment>) {
        // Spans before the first credit or after the last one are never considered.
        val first = segments.indexOfFirst { it.credit != null }
        val last = segments.indexOfLast { it.credit != null }
        // Joiners only exist between two credits, so fewer than two credited segments records
        // nothing.
        if (first < 0 || last <= first) return
        for (i in first + 1..last) {
            val segment = segments[i]
            if (segment.credit != null) continue
            val key = segment.text.normalizedArtistName()
            if (key.isEmpty()) continue
            // A span with letters or digits is skipped if it has whitespace or a digit, or if this
            // is its first sighting; spans with neither letter nor digit become joiners at once.
            if (
                segment.text.any(Char::isLetterOrDigit)
                && (
                    key.any(Char::isWhitespace)
                    || key.any(Char::isDigit)
                    || (joinerSightings.merge(key, 1, Int::plus) ?: 1) < 2
                )
            ) continue // punctuation-only spans skip these checks
            joiners.add(key)
            joinerTexts.add(segment.text.trim())
        }
    }

    /** Best-known channel id for this name, null when never seen or seen as
     *  several different channels. */
    fun lookup(name: String): String? =
        channels[name.normalizedArtistName()]?.singleOrNull()

    /** Record the channel id each named artist carries; refs with an empty
     *  name or without a browse id are skipped. */
    fun record(refs: List<ArtistRef>) {
        for (ref in refs) {
            val key = ref.name.normalizedArtistName()
            // The name key is folded before the browse id check, but a ref without a browse id is
            // still skipped.
            val browseId = ref.browseId ?: continue
            if (key.isEmpty() || browseId.isBlank()) continue
            // Every distinct browse id is kept, so a name later seen with a second channel makes
            // lookup return null for good.
            channels.computeIfAbsent(key) {
                ConcurrentHashMap.newKeySet()
            }.add(browseId)
        }
    }

    /** Forget everything recorded. */
    fun forget() {
        // Sightings are cleared as well, so a single word needs two fresh sightings after this.
        channels.clear()
        joiners.clear()
        joinerTexts.clear()
        joinerSightings.clear()
    }
}
