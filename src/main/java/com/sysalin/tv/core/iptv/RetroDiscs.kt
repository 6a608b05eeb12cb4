package com.sysalin.tv.core.iptv

import java.util.concurrent.ConcurrentHashMap

/**
 * Multi-disc handling: groups the discs of one PS1 game into a single entry
 * and gives all discs of a game a shared save key.
 */
object RetroDiscs {

    // Matches "(Disc 1)", "[Disc 01]", "Disc 2", "(Disco 1)", "(Disk 1)", "(disc_1)", "CD 2".
    private val discMarker = Regex(
        """[(\[]?\s*\b(?:disc|disco|disk|cd)\s*[-_#]?\s*(\d{1,2})(?:\s*(?:of|de|/)\s*\d{1,2})?\s*[)\]]?""",
        RegexOption.IGNORE_CASE,
    )

    // Retail serials that survive into PS1 filenames: "Parasite Eve [SCUS-94587]".
    private val serial = Regex("""\[\s*S[A-Z]{3}[-_ ]?\d{3,5}(?:\.\d+)?\s*]""", RegexOption.IGNORE_CASE)

    // slug -> all discs of its game. Built by [group]; read by [discsFor].
    private val groupsBySlug = ConcurrentHashMap<String, List<RetroDisc>>()

    /** Platform plus normalized title with the disc marker stripped — groups the discs of one game. */
    private fun groupKey(game: RetroGame): String {
        val base = baseTitle(game.title)
        // Strips everything but letters and digits, so "Parasite Eve" and "parasite-eve" share a
        // key. Titles with no Latin letters or digits key on the hex code units of their letters.
        val latin = base.lowercase().replace(Regex("[^a-z0-9]+"), "")
        val norm = latin.ifEmpty {
            base.lowercase().replace(Regex("[^\\p{L}\\p{N}]+"), "")
                .map { it.code.toString(16).padStart(4, '0') }.joinToString("")
        }
        return "${game.platform.lowercase()}|$norm"
    }

    /** Title with serial and disc markers removed: "Parasite Eve (Disc 1)" -> "Parasite Eve". */
    fun baseTitle(title: String): String =
        title
            .replace(serial, " ")
            .replace(discMarker, " ")
            .replace(Regex("""\(\s*\)|\[\s*]"""), " ") // brackets left empty once the marker went
            .replace(Regex("\\s+"), " ")
            .trim(' ', '-', '–', ':')

    fun discNumber(title: String): Int? =
        discMarker.find(title)?.groupValues?.getOrNull(1)?.toIntOrNull()?.takeIf { it in 1..9 }

    fun discsFor(slug: String): List<RetroDisc> = groupsBySlug[slug].orEmpty()

    /**
     * Collapse multi-disc games into one entry. Single-disc games pass through untouched.
     * Only PS1 games are grouped.
     */
    fun group(games: List<RetroGame>): List<RetroGameEntry> {
        val buckets = LinkedHashMap<String, MutableList<RetroGame>>()
        for (g in games) {
            // Only PS1 titles with a disc marker share a bucket; everything else keys on its own
            // slug and stays alone.
            val key = if (g.platform.equals("ps1", ignoreCase = true) && discNumber(g.title) != null) {
                groupKey(g)
            } else {
                "single|${g.slug}"
            }
            buckets.getOrPut(key) { mutableListOf() }.add(g)
        }

        return buckets.values.map { bucket ->
            val discs = bucket
                .mapNotNull { g -> discNumber(g.title)?.let { RetroDisc(it, g) } }
                .distinctBy { it.number }
                .sortedBy { it.number }

            // Duplicate disc numbers collapse in distinctBy, so two copies of "Disc 1" still count
            // as a single game.
            if (discs.size < 2) {
                // One matching disc (or not multi-disc at all): show it as a regular game.
                RetroGameEntry(bucket.first())
            } else {
                // Every disc slug maps to the whole list, so discsFor works from any disc of the
                // game.
                discs.forEach { groupsBySlug[it.game.slug] = discs }
                val first = discs.first().game
                RetroGameEntry(
                    first.copy(title = baseTitle(first.title).ifBlank { first.title }),
                    discs,
                )
            }
        }
    }

    /**
     * A stable local filename for the download.
     * Games with a disc marker share one key across all their discs; other games
     * use their slug.
     */
    fun saveKey(game: RetroGame): String {
        // Any title with a disc marker is keyed by platform and base title, even outside PS1, so
        // all its discs share one save.
        val base = if (discNumber(game.title) != null) "multi_${groupKey(game)}" else game.slug
        // Keeps the key filename-safe; the "|" from groupKey becomes "_".
        return base.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }
}
