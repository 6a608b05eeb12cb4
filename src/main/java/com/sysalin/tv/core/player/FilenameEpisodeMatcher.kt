/*
 * Derives the next episode's filename from the current one, and reads season and episode numbers
 * out of filenames. buildNextFilename tries the three rewrite patterns in a fixed order and
 * returns the first rewrite that succeeds. A rewrite succeeds only when the first match in the
 * name carries exactly the current season and episode numbers. extractSeasonEpisode separately
 * checks the same three filename shapes in the same order.
 */
package com.sysalin.tv.core.player

object FilenameEpisodeMatcher {

    fun buildNextFilename(
        filename: String,
        currentSeason: Int?,
        currentEpisode: Int,
        nextSeason: Int?,
        nextEpisode: Int
    ): String? {
        // Returns null when no pattern both matches and agrees with the current numbers.
        if (filename.isBlank()) return null
        return patterns.firstNotNullOfOrNull { pattern ->
            pattern.replace(filename, currentSeason, currentEpisode, nextSeason, nextEpisode)
        }
    }

    /**
     * Returns a (season, episode) pair, or null when nothing matches. The season is null only for
     * the episode-only form.
     */
    fun extractSeasonEpisode(filename: String): Pair<Int?, Int?>? {
        if (filename.isBlank()) return null
        SXE_REGEX.find(filename)?.let { match ->
            val season = match.groupValues[1].toIntOrNull()
            // This return leaves the whole function, so a failed parse here skips the later
            // regexes instead of falling through to them.
            val episode = match.groupValues[2].toIntOrNull() ?: return null
            return season to episode
        }
        NX_REGEX.find(filename)?.let { match ->
            val season = match.groupValues[1].toIntOrNull()
            val episode = match.groupValues[2].toIntOrNull() ?: return null
            return season to episode
        }
        EP_ONLY_REGEX.find(filename)?.let { match ->
            val episode = match.groupValues[1].toIntOrNull() ?: return null
            return null to episode
        }
        return null
    }

    fun matches(candidateFilename: String?, expectedFilename: String?): Boolean {
        // Null or blank on either side counts as a mismatch, so two blank names never match.
        if (candidateFilename.isNullOrBlank() || expectedFilename.isNullOrBlank()) return false
        return candidateFilename.equals(expectedFilename, ignoreCase = true)
    }

    interface EpisodePattern {
        fun replace(
            filename: String,
            currentSeason: Int?,
            currentEpisode: Int,
            nextSeason: Int?,
            nextEpisode: Int
        ): String?
    }

    private val sXeY = object : EpisodePattern {
        private val regex = Regex("""(?i)(S)\s*(\d{1,3})\s*(E)\s*(\d{1,4})""")

        override fun replace(
            filename: String,
            currentSeason: Int?,
            currentEpisode: Int,
            nextSeason: Int?,
            nextEpisode: Int
        ): String? {
            // This form needs a season to compare against.
            if (currentSeason == null) return null
            val match = regex.find(filename) ?: return null
            val matchedSeason = match.groupValues[2].toIntOrNull() ?: return null
            val matchedEpisode = match.groupValues[4].toIntOrNull() ?: return null
            // A name whose first match is a different episode is left to the later patterns rather
            // than rewritten.
            if (matchedSeason != currentSeason || matchedEpisode != currentEpisode) return null
            val seasonWidth = match.groupValues[2].length
            val episodeWidth = match.groupValues[4].length
            // Zero padding keeps the original digit width but never truncates: with width 2, 9
            // becomes "09" and 100 stays "100". With width 1, 9 becomes "10".
            val seasonText = (nextSeason ?: currentSeason).toString().padStart(seasonWidth, '0')
            val episodeText = nextEpisode.toString().padStart(episodeWidth, '0')
            // Groups 1 and 3 keep the original letter case. Any whitespace around S and E is
            // dropped, so "s1 e9" with next episode 10 becomes "s1e10".
            val replacement = buildString {
                append(match.groupValues[1])
                append(seasonText)
                append(match.groupValues[3])
                append(episodeText)
            }
            return filename.replaceRange(match.range, replacement)
        }
    }

    private val seasonXepisode = object : EpisodePattern {
        // The lookbehind stops matches inside longer numbers. In "1920x1080" no match is found,
        // because "19" is followed by a digit, not x.
        private val regex = Regex("""(?<!\d)(\d{1,2})[xX](\d{1,4})""")

        override fun replace(
            filename: String,
            currentSeason: Int?,
            currentEpisode: Int,
            nextSeason: Int?,
            nextEpisode: Int
        ): String? {
            if (currentSeason == null) return null
            val match = regex.find(filename) ?: return null
            val matchedSeason = match.groupValues[1].toIntOrNull() ?: return null
            val matchedEpisode = match.groupValues[2].toIntOrNull() ?: return null
            if (matchedSeason != currentSeason || matchedEpisode != currentEpisode) return null
            val seasonWidth = match.groupValues[1].length
            val episodeWidth = match.groupValues[2].length
            // This reuses the matched 'x' or 'X', so the letter's case is preserved.
            val separator = filename[match.range.first + match.groupValues[1].length]
            val replacement = buildString {
                append((nextSeason ?: currentSeason).toString().padStart(seasonWidth, '0'))
                append(separator)
                append(nextEpisode.toString().padStart(episodeWidth, '0'))
            }
            return filename.replaceRange(match.range, replacement)
        }
    }

    private val episodeOnly = object : EpisodePattern {
        // The \b at the start means "E07" inside "S01E07" does not match, because no word boundary
        // lies between "1" and "E".
        private val regex = Regex("""(?i)\b(E[Pp]?)[.\s]?(\d{1,4})\b""")

        override fun replace(
            filename: String,
            currentSeason: Int?,
            currentEpisode: Int,
            nextSeason: Int?,
            nextEpisode: Int
        ): String? {
            val match = regex.find(filename) ?: return null
            val matchedEpisode = match.groupValues[2].toIntOrNull() ?: return null
            // The season is not checked here, so this form relies on the episode number alone.
            if (matchedEpisode != currentEpisode) return null
            val width = match.groupValues[2].length
            val prefix = match.groupValues[1]
            // Optional '.' or whitespace between the prefix and the episode number
            val separator = filename.substring(
                match.range.first + prefix.length,
                match.range.first + prefix.length + match.value.length - prefix.length - match.groupValues[2].length
            )
            val replacement = buildString {
                append(prefix)
                append(separator)
                append(nextEpisode.toString().padStart(width, '0'))
            }
            return filename.replaceRange(match.range, replacement)
        }
    }

    /**
     * The order sets the priority. This list must stay declared after the three patterns, because
     * object properties initialise top to bottom and an earlier declaration would capture nulls.
     */
    private val patterns = listOf(sXeY, seasonXepisode, episodeOnly)

    private val SXE_REGEX = Regex("""(?i)S\s*(\d{1,3})\s*E\s*(\d{1,4})""")
    private val NX_REGEX = Regex("""(?<!\d)(\d{1,2})[xX](\d{1,4})""")
    private val EP_ONLY_REGEX = Regex("""(?i)\bE[Pp]?[.\s]?(\d{1,4})\b""")
}
