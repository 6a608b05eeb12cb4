/*
 * Ranks candidate items against a history of TasteEntry records. entryScore turns each entry into
 * a time-decayed weight, and authorScores and topKeywords add those weights up per normalized
 * author key and per title word. rerank uses both sums to drop, sort and cap candidates per
 * author. seeds and topAuthors pick entries and names from the same weights. authorKey and
 * normalize share one normalization, so keys built in different methods match.
 */
package com.vellenix.plus.taste

import java.text.Normalizer
import java.util.Locale
import kotlin.math.ln
import kotlin.math.min

object TasteRanker {

    /**
     * Half-life of the decay: an entry last touched 30 days ago counts half, and one touched 60
     * days ago counts a quarter.
     */
    private const val HALF_LIFE_MS = 30L * 24 * 60 * 60 * 1000
    private const val FRESH_WINDOW_MS = 14L * 24 * 60 * 60 * 1000

    fun authorKey(author: String): String {
        // Strips a trailing " - Topic", then keeps only the text before the first comma,
        // ampersand, "feat" or "ft", so "Ana & Bia feat. Caio" gives the key "ana".
        val cleaned = author.replace(Regex("\\s+-\\s+topic$", RegexOption.IGNORE_CASE), "")
        val primary = cleaned.split(Regex(",|&|\\bfeat\\.?|\\bft\\.?", RegexOption.IGNORE_CASE))
            .first()
        return normalize(primary)
    }

    fun entryScore(entry: TasteEntry, now: Long): Double {
        val ageMs = (now - entry.lastAt).coerceAtLeast(0L)
        val decay = Math.pow(0.5, ageMs.toDouble() / HALF_LIFE_MS)
        // Watch time is capped at 3 points, which 1800 s reaches. With opens 5, views 2, 900 s, 1
        // skip and age 0, the score is 1 + 2 + 1.5 - 0.7 = 3.8. Many skips can make the score
        // negative.
        val engagement = min(entry.seconds / 600.0, 3.0)
        return (entry.opens * 0.2 + entry.views + engagement - entry.skips * 0.7) * decay
    }

    fun authorScores(entries: List<TasteEntry>, now: Long): Map<String, Double> {
        val scores = HashMap<String, Double>()
        for (e in entries) {
            val key = authorKey(e.author)
            // Entries whose author normalizes to an empty key add to no score.
            if (key.isEmpty()) continue
            scores[key] = (scores[key] ?: 0.0) + entryScore(e, now)
        }
        return scores
    }

    /**
     * Splits on runs of anything but a-z and 0-9, then keeps words of 4 or more characters that
     * contain a letter and are not stop words, so "Café 2024 Live" yields only "cafe".
     */
    fun keywords(title: String): List<String> = normalize(title)
        .split(Regex("[^a-z0-9]+"))
        .filter { it.length >= 4 && it !in STOP_WORDS && it.any { c -> c.isLetter() } }

    fun normalize(text: String): String {
        // NFD splits each accented letter into its base letter plus a combining mark, and the
        // regex removes the mark, so "Música" becomes "musica".
        val decomposed = Normalizer.normalize(text, Normalizer.Form.NFD)
        return decomposed.replace(Regex("\\p{M}+"), "").lowercase(Locale.ROOT).trim()
    }

    fun <T> rerank(
        candidates: List<T>,
        entries: List<TasteEntry>,
        now: Long,
        limit: Int,
        maxPerAuthor: Int = 3,
        id: (T) -> String,
        author: (T) -> String,
        title: (T) -> String
    ): List<T> {
        val byId = entries.associateBy { it.id }
        val authorScores = authorScores(entries, now)
        // Falls back to 1.0 when no author score is positive, so the division never uses zero or a
        // negative maximum.
        val maxAuthor = authorScores.values.maxOrNull()?.takeIf { it > 0.0 } ?: 1.0
        val keywords = topKeywords(entries, now, 40).toSet()
        // Counted before distinctBy, so an id that repeats in the input earns a frequency bonus.
        val occurrences = candidates.groupingBy { id(it) }.eachCount()

        // Drop items watched recently and items skipped repeatedly without a view
        val filtered = candidates
            .distinctBy(id)
            .filterNot { c ->
                val e = byId[id(c)]
                // Drops a candidate with a view in the last 14 days, or with two or more skips and
                // no views.
                e != null && (
                    (e.views > 0 && now - e.lastAt < FRESH_WINDOW_MS) ||
                        (e.skips >= 2 && e.views == 0)
                    )
            }

        fun score(index: Int, item: T): Double {
            val normalizedAuthor = (authorScores[authorKey(author(item))] ?: 0.0) / maxAuthor
            val words = keywords(title(item))
            val keywordMatches = words.count { it in keywords }
            val freq = occurrences[id(item)] ?: 1
            // Example: 2 keyword matches, an author at the maximum, frequency 1 and index 10 give
            // 0.8 + 2.0 + 1.5·ln 2 (about 1.04) - 0.05, or about 3.79. The index term favours
            // earlier input order when scores are close.
            return min(keywordMatches, 3) * 0.4 +
                (normalizedAuthor * 2.0 + ln(freq + 1.0) * 1.5) -
                index * 0.005
        }

        val ordered = filtered
            .mapIndexed { index, item -> index to item }
            .sortedByDescending { (index, item) -> score(index, item) }
            .map { it.second }

        val authorCount = HashMap<String, Int>()
        val diversified = ArrayList<T>(ordered.size)
        for (item in ordered) {
            val key = authorKey(author(item))
            val used = authorCount[key] ?: 0
            // Empty author keys are never capped. Items past maxPerAuthor for an author are
            // dropped before limit is applied.
            if (key.isEmpty() || used < maxPerAuthor) {
                authorCount[key] = used + 1
                diversified.add(item)
            }
        }
        return diversified.take(limit)
    }

    /**
     * distinctBy keeps the first entry per author key, so each author is represented by its
     * highest-scoring viewed entry.
     */
    fun seeds(entries: List<TasteEntry>, now: Long, limit: Int): List<TasteEntry> = entries
        .filter { it.views > 0 }
        .sortedByDescending { entryScore(it, now) }
        .distinctBy { authorKey(it.author) }
        .take(limit)

    fun topAuthors(entries: List<TasteEntry>, now: Long, limit: Int): List<String> {
        val scores = authorScores(entries, now)
        val display = entries
            .groupBy { authorKey(it.author) }
            .filterKeys { it in scores && (scores[it] ?: 0.0) > 0.0 }
        return display.entries
            .sortedByDescending { scores[it.key] ?: 0.0 }
            .take(limit)
            .map { it.value.first().author }
    }

    fun topKeywords(entries: List<TasteEntry>, now: Long, limit: Int): List<String> {
        val scores = HashMap<String, Double>()
        for (e in entries) {
            val score = entryScore(e, now)
            if (score <= 0.0) continue
            // Each word counts once per entry, and title words that also occur in the author name
            // are skipped. Entries with a non-positive score add nothing.
            val authorWords = keywords(e.author).toSet()
            for (word in keywords(e.title).toSet() - authorWords) {
                scores[word] = (scores[word] ?: 0.0) + score
            }
        }
        return scores.entries
            .sortedByDescending { it.value }
            .take(limit)
            .map { it.key }
    }

    /**
     * Checked against already normalized words, so the entries are lowercase and unaccented.
     */
    private val STOP_WORDS = setOf(
        "para", "como", "mais", "muito", "pelo", "pela", "sobre", "entre", "quando",
        "porque", "essa", "esse", "isso", "esta", "este", "voce", "aqui", "agora",
        "hoje", "ainda", "todo", "toda", "todos", "todas", "seus", "suas",
        "official", "oficial", "video", "videos", "clipe", "music", "musica", "musicas",
        "audio", "live", "vivo", "completo", "completa", "episodio", "parte",
        "with", "from", "that", "this", "your", "feat", "lyric", "lyrics"
    )
}
